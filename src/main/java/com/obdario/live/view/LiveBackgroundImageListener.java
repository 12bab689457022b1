/*
 * Image-loading callback that, on completion, turns a valid bitmap into a drawable and sets it as
 * the background of the container's PK layout. The start, failure and cancel callbacks do nothing,
 * so those cases leave the existing background in place.
 */
package com.obdario.live.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obdario.control.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载背景图回调
 */
class LiveBackgroundImageListener implements ImageLoadingListener {

    final LiveAsViewContainer container;

    LiveBackgroundImageListener(LiveAsViewContainer container) {
        this.container = container;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap imageSource) {
        // An invalid bitmap or a missing PK layout leaves the background unchanged without any
        // error.
        if (!BitmapUtil.isInvalidBitmap(imageSource)) {
            if (container.pkLayout != null) {
                Drawable deriveBgDrawable = BitmapUtil.toDrawable(imageSource);
                container.pkLayout.setBackground(deriveBgDrawable);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
