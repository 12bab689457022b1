/*
 * Hides the PK activity's loading view and then calls its stopLoading, packaged as a Runnable so a
 * caller can post both steps to the UI thread together.
 */
package com.obdario.live.streaming.activity;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final CapStreamingPKActivity activity;

    HideViewRunnable2(CapStreamingPKActivity capstreamingpkactivity) {
        activity = capstreamingpkactivity;
    }

    public void run() {
        // The view is hidden before its animation stops.
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stopLoading();
    }
}
