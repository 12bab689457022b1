/*
 * Reloads the chat room list from the first page when any message arrives, but only while the
 * activity's shared loading flag is false, so overlapping messages start one load.
 */
package com.obdario.find.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.tools.AppLogs;

class FindActivityHandler extends Handler {
    final FindActivity activity;

    FindActivityHandler(FindActivity findActivity) {
        this.activity = findActivity;
    }

    @Override
    public void handleMessage(Message message) {
        AppLogs.printLog(5, "ChatRoomListActivity", "EXECUTE");
        if (!this.activity.loading) {
            this.activity.loading = true;
            this.activity.page = 0;
            this.activity.loadChatRooms();
        }
    }
}
