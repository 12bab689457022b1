/*
 * Runnable that only makes the phoenix view visible; like any view change, it belongs on the UI
 * thread.
 */
package com.obdario.live.view;

import android.view.View;

class FenghuangShowRunnable implements Runnable {

    final FenghuangGiftFrameLayout layout;

    FenghuangShowRunnable(FenghuangGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.phoenixView.setVisibility(View.VISIBLE);
    }

}
