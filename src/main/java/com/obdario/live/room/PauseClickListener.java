/*
 * Click listener that calls switchFragment(0, true) on the owning fragment for any click.
 */
package com.obdario.live.room;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    
    final LiveRoomFragment fragment;
    
    PauseClickListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.switchFragment(0, true);
    }
}
