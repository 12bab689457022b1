/*
 * Shows the activity's loading view and starts its loading; HideViewRunnable reverses both steps.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {
    private final CapStreamingActivity activity;

    ShowViewRunnable(CapStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.startLoading();
    }
}
