/*
 * Receives image-loader callbacks for one avatar view. When a bitmap finishes loading, it blurs
 * the bitmap, crops it to a rounded square and shows it. The start, failure and cancel callbacks
 * do nothing.
 */
package com.obdario.list.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {
    final ImageView imageView;

    AvatarLoadListener(UserGuardAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        // The blur radius of 35 goes to AppUtils.blurBitmap. The result is shown on the view
        // captured at construction, not on the callback's view argument.
        Bitmap blurImage =AppUtils.blurBitmap(loadedImage, 35);
        imageView.setImageBitmap(AppUtils.cropToRoundedSquare(blurImage));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
