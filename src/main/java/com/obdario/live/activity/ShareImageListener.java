/*
 * Fills a Weibo SDK ImageObject with the bitmap once the image loader finishes. A failed load
 * leaves the ImageObject untouched.
 */
package com.obdario.live.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

final class ShareImageListener extends SimpleImageLoadingListener {

    final ImageObject imageObject;

    ShareImageListener(ImageObject imageObject) {
        this.imageObject = imageObject;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // This listener supplies the ImageObject's bitmap only from the completion callback, so it
        // has no image before then.
        this.imageObject.setImageObject(bitmap);
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }
}
