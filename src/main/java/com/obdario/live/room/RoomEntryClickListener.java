package com.obdario.live.room;

import android.view.View;

/** Click listener that hides the keyboard and switches to panel 2. */
class RoomEntryClickListener implements View.OnClickListener {
    final LiveRoomFragment room;

    RoomEntryClickListener(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onClick(View arg0) {
        if (!LiveRoomFragment.isPrivatePlayback() && !LiveRoomFragment.isPkMode()) {
            room.hideKeyboard();
            room.switchFragment(2, true);
        }
    }
}
