/*
 * For each camera preview frame, it keeps a copy of the raw bytes in previewBuffer, where the
 * texture callback reads them for filtering. It then overwrites the frame with the rotated,
 * filtered bytes that the texture callback last left in rotatedBuffer. It also updates the
 * filter's camera info when a refresh is pending or the frame size has changed.
 */
package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

class PreviewFrameCallback implements StreamingPreviewCallback {
    final CapStreamingActivity activity;

    PreviewFrameCallback(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public boolean onPreviewFrame(byte[] data, int i, int j, int k, int l, long l1) {
        // Both buffers are reallocated together when either one is missing or its length differs
        // from the frame, so both copies below stay within every array.
        if (activity.previewBuffer == null || activity.previewBuffer.length != data.length || activity.rotatedBuffer == null || activity.rotatedBuffer.length != data.length) {
            activity.previewBuffer = new byte[data.length];
            activity.rotatedBuffer = new byte[data.length];
        }
        System.arraycopy(data, 0, activity.previewBuffer, 0, data.length);
        System.arraycopy(activity.rotatedBuffer, 0, data, 0, data.length);
        // The camera info is rebuilt when needsRefresh is set, when none exists yet, or when the
        // width i or the height j differs from what is stored.
        if (activity.needsRefresh || activity.beautyFilter.getCameraInfo() == null || activity.beautyFilter.getCameraInfo().previewHeight != j || activity.beautyFilter.getCameraInfo().previewWidth != i) {
            activity.beautyFilter.setCameraInfo(new CameraInfo(i, j, 0, k, activity.frontCamera));
        }
        return true;
    }
}
