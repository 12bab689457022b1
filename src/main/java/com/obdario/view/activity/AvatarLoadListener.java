/*
 * Image-loader callback for the avatar preview: only a completed load has an effect, storing the
 * decoded bitmap on the owning detail screen, while start, failure and cancel are ignored.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 头像加载监听
class AvatarLoadListener implements ImageLoadingListener {
    final UserDetailActivity activity;

    AvatarLoadListener(UserDetailActivity activity) {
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
        // A non-null previewBitmap is what lets the next button's avatar check pass in
        // UserDetailClickListener.
        this.activity.previewBitmap = loadedImage;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
