/*
 * Timer task that only sends empty message 0 to the activity's handler, so the work runs on the
 * handler's thread rather than the timer's.
 */
package com.obdario.chatroom.activity;

import java.util.TimerTask;

class RoomListRefreshTimerTask extends TimerTask {
    final ChatRoomListActivity activity;

    RoomListRefreshTimerTask(ChatRoomListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(0);
    }
}
