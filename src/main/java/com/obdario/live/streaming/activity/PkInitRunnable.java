/*
 * Asks CapStreamingPKActivity for its live status on whichever thread runs this task.
 */
package com.obdario.live.streaming.activity;

class PkInitRunnable implements Runnable {
    final CapStreamingPKActivity activity;

    PkInitRunnable(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestLiveStatus();
    }
}
