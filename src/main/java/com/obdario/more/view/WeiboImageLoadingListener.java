/*
 * Fills a Weibo ImageObject with the bitmap once the image has loaded.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

class WeiboImageLoadingListener extends SimpleImageLoadingListener {
    final ImageObject imageObject;

    WeiboImageLoadingListener(ShareUsActivity shareUsActivity, ImageObject imageObject2) {
        this.imageObject = imageObject2;
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // The loaded bitmap argument is stored directly; on failure the ImageObject is left
        // unchanged, and the activity argument is never kept.
        this.imageObject.setImageObject(bitmap);
    }

    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }
}
