/*
 * Session callbacks for the streaming manager. A restart request is answered by calling
 * startStreaming on the activity's manager and passing back its result. The audio, preview size
 * and fps callbacks return false, null and 0.
 */
package com.obdario.live.streaming.activity;

import android.hardware.Camera;
import android.util.Log;

import com.qiniu.pili.droid.streaming.StreamingSessionListener;

import java.util.List;

class CapStreamingSessionListener implements StreamingSessionListener {

    private final CapStreamingActivity activity;

    CapStreamingSessionListener(CapStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // Returning false reports the audio failure as not handled by this listener.
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.d("CapStreamingActivity","onRestartStreamingHandled, reconnect ...");
        // The callback's result is whatever startStreaming returns.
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
