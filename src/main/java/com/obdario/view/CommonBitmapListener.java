/*
 * Image-loader callback for CommonGiftFragmentActivity. When the bitmap finishes loading, it
 * passes it to the static showGiftAnimation together with the visibility flag fixed at
 * construction; other loader events use the inherited empty handlers.
 */
package com.obdario.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CommonBitmapListener extends SimpleImageLoadingListener {
    final CommonGiftFragmentActivity activity;
    final boolean visible;

    CommonBitmapListener(CommonGiftFragmentActivity commonGiftFragmentActivity, boolean visible) {
        this.activity = commonGiftFragmentActivity;
        this.visible = visible;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        CommonGiftFragmentActivity.showGiftAnimation(this.activity, bitmap, this.visible);
    }
}
