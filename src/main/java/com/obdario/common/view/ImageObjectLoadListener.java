package com.obdario.common.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

/**
 * Puts the loaded picture into the Weibo image object that createImageObject returned.
 */
class ImageObjectLoadListener extends SimpleImageLoadingListener {
    final WeiboShareFragment fragment;
    final ImageObject imageObject;

    ImageObjectLoadListener(WeiboShareFragment fragment, ImageObject imageObject) {
        this.fragment = fragment;
        this.imageObject = imageObject;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            imageObject.setImageObject(loadedImage);
        }
    }
}
