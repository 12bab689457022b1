/*
 * Image-loader listener that writes a loaded bitmap to storage through ImageHelper using the
 * application context. A failed or cancelled load shows a short "保存失败" toast. The start callback
 * does nothing. No view is used, so it can serve loads with no target view.
 */
package com.obdario.common.media;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.obdario.common.util.ImageHelper;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.helper.AppHelper;

final class ImageSaveListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Toast.makeText(ApplicationBase.instance, "保存失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The file name is the fixed prefix followed by the current time in milliseconds, so saves
        // made in different milliseconds get distinct names.
        ImageHelper.saveBitmap(
                ApplicationBase.instance,
                loadedImage,
                AppHelper.newBuilderFrom("example_h5save_")
                        .append(System.currentTimeMillis())
                        .toString());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Toast.makeText(ApplicationBase.instance, "保存失败", Toast.LENGTH_SHORT)
                .show();
    }
}
