/*
 * Click listener that calls showPkPanel on the owning fragment for every click it receives.
 */
package com.obdario.live.room;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    
    final LiveRoomFragment fragment;
    
    ExitClickListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPkPanel();
    }
}
