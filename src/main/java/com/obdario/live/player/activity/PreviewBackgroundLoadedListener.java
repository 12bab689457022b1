package com.obdario.live.player.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Picks the player's aspect mode from the background image: an image wider than the screen fits
 * the width (mode 1), any other fills the screen (mode 2).
 */
class PreviewBackgroundLoadedListener extends SimpleImageLoadingListener {
    final VideoPreviewActivity activity;

    PreviewBackgroundLoadedListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0
                && ApplicationBase.screenHeight > 0) {
            float ratio = (float) loadedImage.getWidth() / loadedImage.getHeight();
            float screenRatio = (float) ApplicationBase.screenWidth / ApplicationBase.screenHeight;
            activity.aspectRatioMode = ratio > screenRatio ? 1 : 2;
            activity.player.setDisplayAspectRatio(activity.aspectRatioMode);
        }
    }
}
