/*
 * Runnable that ends the pull-to-refresh indicator by calling onRefreshComplete on the activity's
 * refresh list view.
 */
package com.obdario.chatroom.activity;

class RoomListRefreshTask implements Runnable {
    final ChatRoomListActivity activity;

    RoomListRefreshTask(ChatRoomListActivity chatRoomListActivity) {
        this.activity = chatRoomListActivity;
    }

    @Override
    public void run() {
        this.activity.refreshListView.onRefreshComplete();
    }
}
