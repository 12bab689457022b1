/*
 * Dismisses the activity's dialog when run, so the dismissal can be posted to a thread or a
 * handler.
 */
package com.obdario.live.streaming.activity;

class QueryRunnable implements Runnable {
    final CapStreamingActivity activity;

    QueryRunnable(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void run() {
        activity.dismissDialog();
    }
}
