/*
 * Calls requestLiveState on the activity when run, so a reload of the live state can be posted or
 * delayed.
 */
package com.obdario.live.streaming.activity;

class ReloadRunnable implements Runnable {
    final CapStreamingActivity activity;

    ReloadRunnable(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void run() {
        activity.requestLiveState();
    }
}
