package com.obdario.common.activity;

import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * Runs the skin filter on each preview texture of BeautySettingActivity and keeps the rotated
 * output bytes in rotatedBuffer for BeautyPreviewCallback.
 */
class BeautySurfaceCallback implements SurfaceTextureCallback {
    final BeautySettingActivity activity;

    BeautySurfaceCallback(BeautySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public int onDrawFrame(int texId, int width, int height, float[] matrix) {
        if (activity.beautyFilter == null) {
            return texId;
        }
        // Orientation is fixed at 270 for the front camera, as in the other preview screens.
        if (activity.beautyFilter.getCameraInfo() == null
                || activity.beautyFilter.getCameraInfo().previewHeight != height
                || activity.beautyFilter.getCameraInfo().previewWidth != width) {
            activity.beautyFilter.setCameraInfo(new CameraInfo(width, height, 0, 270, activity.mirrored));
        }
        activity.beautyFilter.processFrame(activity.frameBuffer, texId, activity.captureStarted, false);
        // Height goes before width; a null result draws the input texture unchanged.
        byte[] result = activity.rotateYuv(activity.beautyFilter.readFrameBytes(), height, width);
        if (result == null) {
            return texId;
        }
        if (activity.rotatedBuffer == null) {
            activity.rotatedBuffer = new byte[result.length];
        }
        System.arraycopy(result, 0, activity.rotatedBuffer, 0,
                Math.min(result.length, activity.rotatedBuffer.length));
        activity.captureStarted = false;
        return activity.beautyFilter.getOutputTexture();
    }
}
