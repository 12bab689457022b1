/*
 * Preview-frame hook for CapStreamingPKActivity that swaps the camera bytes with the beauty
 * output. Each raw frame is saved into previewDataA for PkSurfaceTextureCallback to process. The
 * frame is then overwritten with previewDataB, the last processed result. It returns true for
 * every frame.
 */
package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

class PkPreviewCallback implements StreamingPreviewCallback {
    final CapStreamingPKActivity activity;

    PkPreviewCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.qiniu.pili.droid.streaming.StreamingPreviewCallback
    public boolean onPreviewFrame(byte[] bArr, int i, int i2, int i3, int i4, long j) {
        // Both buffers are reallocated together whenever either is missing or differs in length
        // from the frame, for example when the frame size changes.
        if (this.activity.previewDataA == null || this.activity.previewDataA.length != bArr.length || this.activity.previewDataB == null || this.activity.previewDataB.length != bArr.length) {
            this.activity.previewDataA = new byte[bArr.length];
            this.activity.previewDataB = new byte[bArr.length];
        }
        // keep the raw frame and replace it with the last processed one
        System.arraycopy(bArr, 0, this.activity.previewDataA, 0, bArr.length);
        System.arraycopy(this.activity.previewDataB, 0, bArr, 0, bArr.length);
        // While needsRefresh is set, every preview frame passes its first three int arguments and
        // the mirror flag to the engine. This continues until the texture callback clears the
        // flag.
        if (this.activity.needsRefresh && this.activity.beautyEngine != null) {
            this.activity.beautyEngine.setCameraInfo(new CameraInfo(i, i2, 0, i3, this.activity.mirrorFlipped));
        }
        return true;
    }
}
