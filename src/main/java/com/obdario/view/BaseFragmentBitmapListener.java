/*
 * Image-loader callback that hands the loaded gift bitmap and the stored visibility flag to
 * BaseFragmentActivity.showGiftAnimation. Failures and cancellations fall through to the inherited
 * empty handlers.
 */
package com.obdario.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BaseFragmentBitmapListener extends SimpleImageLoadingListener {
    final BaseFragmentActivity activity;
    final boolean visible;

    BaseFragmentBitmapListener(BaseFragmentActivity baseFragmentActivity, boolean visible) {
        this.activity = baseFragmentActivity;
        this.visible = visible;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        BaseFragmentActivity.showGiftAnimation(this.activity, bitmap, this.visible);
    }
}
