/*
 * Runs the beauty filter on each drawn camera texture and feeds the result back into the streaming
 * pipeline. onDrawFrame reads pauseCount first. At 1 it sets rotation 0, resets the preview state
 * once under a class lock and returns texture 0; at 2 it sets rotation 90 and carries on. It then
 * filters the raw bytes that PreviewFrameCallback saved and rotates the output into rotatedBuffer,
 * which that callback writes into the next frame. Finally it clears needsRefresh and returns the
 * filter's output texture. If rotation yields null, the input texture id i is returned unchanged.
 */
package com.obdario.live.streaming.activity;

import android.support.annotation.RequiresApi;

import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

class SurfaceTextureListener implements SurfaceTextureCallback {
    final CapStreamingActivity activity;

    SurfaceTextureListener(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    @RequiresApi(api = 21)
    public int onDrawFrame(int i, int j, int k, float[] matrix) {
        if (activity.pauseCount == 1) {
            activity.streamingManager.setTextureRotation(0);
            // Checking and setting capturing under the class lock lets only one caller run
            // resetPreviewState while capturing stays true.
            synchronized (CapStreamingActivity.class) {
                if(!activity.capturing) {
                    activity.capturing = true;
                    activity.showLoading = false;
                    activity.resetPreviewState();
                }
            }
            return 0;
        }
        if (activity.pauseCount == 2) {
            activity.streamingManager.setTextureRotation(90);
        }
        if (activity.beautyFilter.getCameraInfo() == null || activity.beautyFilter.getCameraInfo().previewHeight != k || activity.beautyFilter.getCameraInfo().previewWidth != j) {
            activity.beautyFilter.setCameraInfo(new CameraInfo(j, k, 0, 270, activity.frontCamera));
        }
        activity.beautyFilter.processFrame(activity.previewBuffer, i, activity.needsRefresh, false);
        byte[] result = activity.rotatePreviewFrame(activity.beautyFilter.readFrameBytes(), k, j);
        if (result == null) {
            return i;
        }
        if (activity.rotatedBuffer == null) {
            activity.rotatedBuffer = new byte[result.length];
        }
        // The copy uses rotatedBuffer's length, so result must be at least that long.
        System.arraycopy(result, 0, activity.rotatedBuffer, 0, activity.rotatedBuffer.length);
        // needsRefresh is cleared only after a successful rotation, so a null result keeps the
        // refresh pending for the next frame.
        activity.needsRefresh = false;
        return activity.beautyFilter.getOutputTexture();
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int i, int j) {
    }

    public void onSurfaceDestroyed() {
    }
}
