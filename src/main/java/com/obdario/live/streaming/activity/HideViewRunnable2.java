package com.obdario.live.streaming.activity;

class HideViewRunnable2 implements Runnable {
    final CapStreamingPKActivity activity;

    HideViewRunnable2(CapStreamingPKActivity capstreamingpkactivity) {
        activity = capstreamingpkactivity;
    }

    public void run() {
        // 8 is View.GONE. The view is hidden before its animation stops.
        activity.loadingView.setVisibility(8);
        activity.loadingView.stopLoading();
    }
}
