/*
 * Puts the loaded bitmap into the given Weibo SDK ImageObject when Universal Image Loader
 * finishes. A failed load is ignored and leaves the object unchanged.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

final class WeiboImageLoadListener extends SimpleImageLoadingListener {
    final ImageObject imageObject;

    WeiboImageLoadListener(ImageObject imageObject) {
        this.imageObject = imageObject;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.imageObject.setImageObject(bitmap);
    }
}
