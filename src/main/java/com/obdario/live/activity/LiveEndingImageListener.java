/*
 * Receives image-loader callbacks for the ending-live screen. When loading completes, it sets the
 * ending activity's rootBox to the bitmap returned by AppUtils.transformBitmap. The cancel, start
 * and failure callbacks are left empty.
 */
package com.obdario.live.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LiveEndingImageListener implements ImageLoadingListener {

    final LiveEndingActivity endingActivity;

    LiveEndingImageListener(LiveEndingActivity liveEndingActivity) {
        this.endingActivity = liveEndingActivity;
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
    }

    @Override
    public void onLoadingStarted(String str, View view) {
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // An exception thrown while transforming or setting the bitmap is caught and dropped, so
        // rootBox stays as it was.
        try {
            this.endingActivity.rootBox.setImageBitmap(AppUtils.transformBitmap(bitmap, 4));
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }
}
