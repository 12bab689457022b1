package com.obdario.common.activity;

import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * Swaps frames with the renderer: the raw camera frame goes into frameBuffer, and the last
 * beautified, rotated frame in rotatedBuffer replaces data.
 */
class BeautyPreviewCallback implements StreamingPreviewCallback {
    final BeautySettingActivity activity;

    BeautyPreviewCallback(BeautySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime) {
        if (activity.frameBuffer == null || activity.frameBuffer.length != data.length
                || activity.rotatedBuffer == null || activity.rotatedBuffer.length != data.length) {
            activity.frameBuffer = new byte[data.length];
            activity.rotatedBuffer = new byte[data.length];
        }
        System.arraycopy(data, 0, activity.frameBuffer, 0, data.length);
        System.arraycopy(activity.rotatedBuffer, 0, data, 0, data.length);
        if (activity.beautyFilter != null
                && (activity.captureStarted || activity.beautyFilter.getCameraInfo() == null
                || activity.beautyFilter.getCameraInfo().previewHeight != height
                || activity.beautyFilter.getCameraInfo().previewWidth != width)) {
            activity.beautyFilter.setCameraInfo(new CameraInfo(width, height, 0, rotation, activity.mirrored));
        }
        return true;
    }
}
