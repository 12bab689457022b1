/*
 * Watches image loads for an ImagePagerAdapter and makes the adapter's mask view visible whenever
 * a load completes; start, failure and cancellation are ignored.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageVisibilityListener implements ImageLoadingListener {
    final ImagePagerAdapter owner;
    ImageVisibilityListener(final ImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 图片加载完成后显示遮罩
        if (owner.viewMask.getVisibility() != View.VISIBLE) {
            // Nothing in this listener hides the mask again, and viewMask must already be set when
            // this first runs.
            owner.viewMask.setVisibility(View.VISIBLE);
        }
    }

}
