/*
 * Paints a cover image behind the video before playback starts. The image loader calls back here,
 * and only a completed load changes anything: the bitmap becomes the background of the activity's
 * root layout. Start, failure and cancel leave the default background.
 */
package com.obdario.ranking.views.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BackgroundImageListener implements ImageLoadingListener {
    final PlayVideoActiviy activity;

    BackgroundImageListener(PlayVideoActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        BitmapDrawable drawable = new BitmapDrawable(loadedImage);
        activity.rootBox.setBackground(drawable);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
