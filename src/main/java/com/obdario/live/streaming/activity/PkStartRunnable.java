package com.obdario.live.streaming.activity;

/**
 * Posted task that only dismisses the activity's loading indicator.
 */
class PkStartRunnable implements Runnable {
    final CapStreamingPKActivity activity;

    PkStartRunnable(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.dismissLoading();
    }
}
