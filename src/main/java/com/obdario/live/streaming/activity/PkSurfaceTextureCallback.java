/*
 * Runs the beauty engine on each drawn frame for CapStreamingPKActivity and returns the engine's
 * output texture. The preview callback writes raw bytes into previewDataA. onDrawFrame processes
 * them with the input texture, rotates the engine's bytes into previewDataB for the preview
 * callback to copy into the next frame, and clears needsRefresh. The surface lifecycle callbacks
 * do nothing.
 */
package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

class PkSurfaceTextureCallback implements SurfaceTextureCallback {
    final CapStreamingPKActivity activity;

    @Override // com.qiniu.pili.droid.streaming.SurfaceTextureCallback
    public int onDrawFrame(int i, int i2, int i3, float[] fArr) {
        // wait briefly for the preview to provide camera info before rendering
        if (this.activity.beautyEngine.getCameraInfo() == null) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If no camera info exists after the 200 ms sleep, it is set here from the second and
            // third arguments with the values 0 and 270 and the mirror flag. An interrupt only
            // shortens the wait.
            this.activity.beautyEngine.setCameraInfo(new CameraInfo(i2, i3, 0, 270, this.activity.mirrorFlipped));
        }
        this.activity.beautyEngine.processFrame(this.activity.previewDataA, i, this.activity.needsRefresh, false);
        // The size is passed to rotateNv21 as (i3, i2), the reverse of the order used for the
        // camera info above.
        byte[] rotateYuv = this.activity.rotateNv21(this.activity.beautyEngine.readFrameBytes(), i3, i2);
        // When rotation yields null, the input texture is returned unchanged and needsRefresh
        // stays set, so the next frame is processed with the refresh flag again.
        if (rotateYuv == null) {
            return i;
        }
        if (this.activity.previewDataB == null) {
            this.activity.previewDataB = new byte[rotateYuv.length];
        }
        // The copy length is previewDataB's length, so rotateYuv must be at least that long or
        // arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(rotateYuv, 0, this.activity.previewDataB, 0, this.activity.previewDataB.length);
        // needsRefresh is cleared only after a frame has been fully processed and copied.
        this.activity.needsRefresh = false;
        return this.activity.beautyEngine.getOutputTexture();
    }

    PkSurfaceTextureCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.qiniu.pili.droid.streaming.SurfaceTextureCallback
    public void onSurfaceCreated() {
    }

    @Override // com.qiniu.pili.droid.streaming.SurfaceTextureCallback
    public void onSurfaceChanged(int i, int i2) {
    }

    @Override // com.qiniu.pili.droid.streaming.SurfaceTextureCallback
    public void onSurfaceDestroyed() {
    }
}
