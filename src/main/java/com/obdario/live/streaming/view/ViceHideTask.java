package com.obdario.live.streaming.view;

import android.view.View;

/**
 * Hides the vice side's victory icon, 4000 ms after it showed.
 */
class ViceHideTask implements Runnable {
    final PkView pkView;

    ViceHideTask(PkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void run() {
        pkView.viceVictoryIcon.setVisibility(View.GONE);
    }
}
