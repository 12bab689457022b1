/*
 * Redraws the chat list by notifying the activity's chatAdapter; it must run on the main thread,
 * since adapter notifications update views.
 */
package com.obdario.chatroom.activity;

/**
 * 列表刷新任务
 */
class RefreshAdapterTask implements Runnable {
    final ChatRoomChatActivity activity;
    
    RefreshAdapterTask(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void run() {
        activity.chatAdapter.notifyDataSetChanged();
    }
}
