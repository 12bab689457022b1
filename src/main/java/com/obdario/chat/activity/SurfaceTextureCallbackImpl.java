package com.obdario.chat.activity;

import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * Runs for each frame of a video call with the external beauty filter: renders the raw frame kept
 * by StreamingPreviewCallbackImpl through beautyFilter and returns its texture, or the input
 * texture when the rotated frame is missing.
 */
class SurfaceTextureCallbackImpl implements SurfaceTextureCallback {
    final RTCStreamingActivity activity;

    SurfaceTextureCallbackImpl(RTCStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onDrawFrame(int texId, int width, int height, float[] transformMatrix) {
        // wait briefly for the preview to provide camera info before rendering
        if (activity.beautyFilter.getCameraInfo() == null) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.beautyFilter.setCameraInfo(new CameraInfo(width, height, 0, 270, activity.cameraSwitched));
        }
        activity.beautyFilter.processFrame(activity.yuvBuffer, texId, activity.beautyReady, false);
        // Height is passed before width.
        byte[] rotated = activity.rotateYuv(activity.beautyFilter.readFrameBytes(), height, width);
        if (rotated == null) {
            return texId;
        }
        if (activity.rotatedBuffer == null) {
            activity.rotatedBuffer = new byte[rotated.length];
        }
        System.arraycopy(rotated, 0, activity.rotatedBuffer, 0, activity.rotatedBuffer.length);
        activity.beautyReady = false;
        return activity.beautyFilter.getOutputTexture();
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
}
