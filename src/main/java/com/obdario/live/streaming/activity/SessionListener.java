/*
 * Answers the streaming session's callbacks for the PK activity. An audio recording failure is
 * reported as not handled. A streaming restart calls startStreaming and returns its result. The
 * preview size and fps callbacks return null and 0.
 */
package com.obdario.live.streaming.activity;

import android.hardware.Camera;
import android.util.Log;

import com.qiniu.pili.droid.streaming.StreamingSessionListener;

import java.util.List;

class SessionListener implements StreamingSessionListener {

    final CapStreamingPKActivity activity;

    SessionListener(CapStreamingPKActivity capstreamingpkactivity) {
        activity = capstreamingpkactivity;
    }

    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.d("CapStreamingActivity", "onRestartStreamingHandled, reconnect ...");
        // The boolean from startStreaming is returned as the answer to whether the restart was
        // handled.
        return activity.streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return 0;
    }
}
