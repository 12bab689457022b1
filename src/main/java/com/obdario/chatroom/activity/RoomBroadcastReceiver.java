/*
 * Broadcast receiver for the room list screen. It marks the room id from the intent extra
 * "room_id" as current, switches the room adapter to mode 1 and redraws the list.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.tools.AppLogs;

class RoomBroadcastReceiver extends BroadcastReceiver {
    final ChatRoomListActivity activity;

    RoomBroadcastReceiver(ChatRoomListActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Synchronizing on the adapter keeps these three updates together with respect to any
        // other code that locks the same adapter.
        synchronized (this.activity.roomAdapter) {
            this.activity.roomAdapter.setCurrentRoomId(intent.getStringExtra("room_id"));
            this.activity.roomAdapter.setMode(1);
            this.activity.roomAdapter.notifyDataSetChanged();
            AppLogs.printLog(5, "ChatRoomListActivity", "mBroadcastReceiver ");
        }
    }
}
