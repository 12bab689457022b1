/*
 * Hides the activity's loading view and stops its loading; ShowViewRunnable does the reverse.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class HideViewRunnable implements Runnable {

    private final CapStreamingActivity activity;

    HideViewRunnable(CapStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stopLoading();
    }
}
