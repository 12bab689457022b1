/*
 * Image-loader callback that puts the downloaded bitmap into the given Weibo ImageObject once
 * loading completes. A failed load leaves the object as it was.
 */
package com.obdario.family.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

final class WeiboImageLoadListener extends SimpleImageLoadingListener {
    final ImageObject imageObject;

    WeiboImageLoadListener(ImageObject imgObj) {
        imageObject = imgObj;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageObject.setImageObject(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
