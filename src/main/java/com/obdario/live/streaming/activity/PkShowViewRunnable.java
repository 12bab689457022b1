/*
 * Makes the PK activity's loading view visible and starts its loading; these are the same steps
 * ShowViewRunnable takes for CapStreamingActivity.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class PkShowViewRunnable implements Runnable {
    private final CapStreamingPKActivity activity;

    PkShowViewRunnable(CapStreamingPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.startLoading();
    }
}
