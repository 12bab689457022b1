/*
 * Passes each stream status update to the UI thread by posting a LogBitrateRunnable that carries
 * this listener and the status, so that work runs on the UI thread whichever thread reports the
 * status.
 */
package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;

class StreamStatusListener implements StreamStatusCallback {
    final CapStreamingActivity activity;

    StreamStatusListener(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus status) {
        activity.runOnUiThread(new LogBitrateRunnable(this, status));
    }
}
