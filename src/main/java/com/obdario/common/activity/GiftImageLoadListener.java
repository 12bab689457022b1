package com.obdario.common.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Starts CommonGiftPopAnimActivity's animation once the gift image is loaded; a failed or
 * cancelled load closes the screen.
 */
class GiftImageLoadListener extends SimpleImageLoadingListener {
    final CommonGiftPopAnimActivity activity;
    final boolean isChatGiftAnimView;

    GiftImageLoadListener(CommonGiftPopAnimActivity activity, boolean isChatGiftAnimView) {
        this.activity = activity;
        this.isChatGiftAnimView = isChatGiftAnimView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (activity.isFinishing()) {
            return;
        }
        if (loadedImage == null) {
            activity.finish();
            return;
        }
        CommonGiftPopAnimActivity.showGiftAnimation(activity, loadedImage, isChatGiftAnimView);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.finish();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.finish();
    }
}
