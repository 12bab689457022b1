package com.obdario.chat.activity;

import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * Keeps each raw preview frame for SurfaceTextureCallbackImpl and sends out the last processed one
 * instead; camera info is resent while beautyReady is set.
 */
class StreamingPreviewCallbackImpl implements StreamingPreviewCallback {
    final RTCStreamingActivity activity;

    StreamingPreviewCallbackImpl(RTCStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long tsInNanoTime) {
        if (activity.yuvBuffer == null || activity.yuvBuffer.length != data.length || activity.rotatedBuffer == null || activity.rotatedBuffer.length != data.length) {
            activity.yuvBuffer = new byte[data.length];
            activity.rotatedBuffer = new byte[data.length];
        }
        System.arraycopy(data, 0, activity.yuvBuffer, 0, data.length);
        System.arraycopy(activity.rotatedBuffer, 0, data, 0, data.length);
        if (activity.beautyReady) {
            activity.beautyFilter.setCameraInfo(new CameraInfo(width, height, 0, rotation, activity.cameraSwitched));
        }
        return true;
    }
}
