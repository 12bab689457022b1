package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;

/**
 * Sends every status change to the UI thread as a LogPkBitrateRunnable that holds that status
 * object.
 */
class PkStreamStatusCallback implements StreamStatusCallback {
    final CapStreamingPKActivity activity;

    PkStreamStatusCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.qiniu.pili.droid.streaming.StreamStatusCallback
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
        this.activity.runOnUiThread(new LogPkBitrateRunnable(this, streamStatus));
    }
}
