package com.obdario.live.room;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that tracks whether the chat list is scrolled away from its last message. */
class RoomTouchListener implements View.OnTouchListener {
    final LiveRoomFragment room;

    RoomTouchListener(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        room.isRedPacketShowing = true;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (room.chatMessages == null
                    || room.messageList.getLastVisiblePosition() >= room.chatMessages.size() - 1) {
                room.isPkRunning = false;
            } else {
                room.isPkRunning = true;
            }
        }
        return false;
    }
}
