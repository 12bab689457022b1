/*
 * Receives a frame captured by the RTC SDK for MyCameraQiniuActivity, scales it to the screen size
 * and hands it to saveCapturedBitmap. If capture fails, it posts a toast to the UI thread.
 */
package com.obdario.common.activity;

import android.graphics.Bitmap;

import com.obdario.control.util.BitmapUtil;
import com.obdario.view.ScreenUtil;
import com.qiniu.pili.droid.rtcstreaming.RTCFrameCapturedCallback;

class PhotoCaptureCallback implements RTCFrameCapturedCallback {
    final MyCameraQiniuActivity activity;

    PhotoCaptureCallback(MyCameraQiniuActivity activity) {
        this.activity = activity;
    }

    public void onFrameCaptureSuccess(Bitmap bitmap) {
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, ScreenUtil.screenWidth, ScreenUtil.screenHeight, true);
        } catch (Exception unused) {
        }
        // If scaling threw or BitmapUtil.isInvalid rejects the result, the unscaled frame is saved
        // instead.
        if (BitmapUtil.isInvalid(scaledBitmap)) {
            this.activity.saveCapturedBitmap(bitmap);
        } else {
            this.activity.saveCapturedBitmap(scaledBitmap);
        }
    }

    public void onFrameCaptureFailed(int i) {
        this.activity.runOnUiThread(new PhotoFailToastRunnable(this));
    }
}
