/*
 * Image loader listener that stores the loaded bitmap in a Weibo ImageObject for sharing. A failed
 * load leaves the object as it was.
 */
package com.obdario.dynamic.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

class ShareImageLoadingListener extends SimpleImageLoadingListener {
    final ImageObject image;

    /**
     * The share view argument is not stored; only the image object is kept.
     */
    ShareImageLoadingListener(BlogShareView view, ImageObject image) {
        this.image = image;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        image.setImageObject(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

}
