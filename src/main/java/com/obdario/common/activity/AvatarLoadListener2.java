package com.obdario.common.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdario.common.util.AppUtils;

/**
 * Shows an anonymous guard's avatar blurred and cropped to a rounded square, as
 * GuardDialog3ImageListener does for the other guard dialog.
 */
class AvatarLoadListener2 implements ImageLoadingListener {
    final ImageView imageView;

    AvatarLoadListener2(GuardDialog2Activity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.imageView.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(loadedImage, 30)));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
