/*
 * When run, starts publishing to the activity's pushUrl. The field is read at run time, not when
 * the runnable is created.
 */
package com.obdario.live.streaming.activity;

class UpdateRunnable implements Runnable {

    final CapStreamingActivity activity;

    UpdateRunnable(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void run() {
        activity.startPublishing(activity.pushUrl);
    }
}
