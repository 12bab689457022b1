package com.obdario.live.room;

import android.view.View;

/** Click listener that does nothing. */
class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(LiveRoomFragment room) {
    }

    @Override
    public void onClick(View view) {
    }
}
