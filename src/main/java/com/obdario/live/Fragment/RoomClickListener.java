/*
 * Click listener that dismisses the video room's share tip.
 */
package com.obdario.live.Fragment;

import android.view.View;

class RoomClickListener implements View.OnClickListener { final SVideoRoomView room;
    RoomClickListener(SVideoRoomView room) {
        this.room = room;
    }
    public void onClick(View v) {
        room.dismissShareTip();
    }
}
