package com.obdario.chat.activity;

import android.hardware.Camera;

import com.qiniu.pili.droid.streaming.StreamingSessionListener;

import java.util.List;

/**
 * Streaming session events of a video call: a restart request restarts streaming; audio failures,
 * preview size and fps are left to the SDK.
 */
class SessionListenerImpl implements StreamingSessionListener {
    final RTCStreamingActivity activity;

    SessionListenerImpl(RTCStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int code) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int code) {
        return activity.streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> ranges) {
        return 0;
    }
}
