/*
 * Starts publishing CapStreamingPKActivity's stream to its pushAddress. The address is read when
 * the task runs, not when it is created.
 */
package com.obdario.live.streaming.activity;

class PkEventRunnable implements Runnable {
    final CapStreamingPKActivity activity;

    PkEventRunnable(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.startPublishing(this.activity.pushAddress);
    }
}
