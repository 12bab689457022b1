/*
 * Handler for the video room: a message with what 0 starts the fade animation, and every other
 * message is ignored.
 */
package com.obdario.live.Fragment;

import android.os.Handler;
import android.os.Message;

class RoomMessageHandler extends Handler { final SVideoRoomView room;
    RoomMessageHandler(SVideoRoomView room) {
        this.room = room;
    }
    public void handleMessage(Message object) {
        super.handleMessage(object);
        if (object.what == 0)
            room.startFadeAnimation();
    }
}
