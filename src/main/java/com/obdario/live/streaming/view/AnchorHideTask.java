package com.obdario.live.streaming.view;

import android.view.View;

/**
 * Hides the anchor side's victory icon, 4000 ms after it showed.
 */
class AnchorHideTask implements Runnable {
    final PkView pkView;

    AnchorHideTask(PkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void run() {
        pkView.anchorVictoryIcon.setVisibility(View.GONE);
    }
}
