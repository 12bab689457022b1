/*
 * Runnable that only makes the phoenix layout's first granule view visible; like any view change,
 * it belongs on the UI thread.
 */
package com.obdario.live.view;

import android.view.View;

class FenghuangSecondShowRunnable implements Runnable {

    final FenghuangGiftFrameLayout layout;

    FenghuangSecondShowRunnable(FenghuangGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.granuleView.setVisibility(View.VISIBLE);
    }

}
