/*
 * Handler that reloads the room list from page index 0 on any message. It does nothing while the
 * activity's reloading flag shows a reload already running.
 */
package com.obdario.chatroom.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.tools.AppLogs;

class RoomListHandler extends Handler {
    final ChatRoomListActivity activity;

    RoomListHandler(ChatRoomListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        AppLogs.printLog(5, "ChatRoomListActivity", "EXECUTE");
        if (!this.activity.reloading) {
            this.activity.reloading = true;
            this.activity.pageIndex = 0;
            this.activity.loadRoomList();
        }
    }
}
