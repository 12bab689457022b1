/*
 * Post-processes each decoded album bitmap for the image loader. A photo whose status is "1" is
 * shown unchanged, every other status is blurred through AppUtils.blurBitmap, and a null bitmap
 * stays null.
 */
package com.obdario.view.album;

import android.graphics.Bitmap;

import com.obdario.common.util.AppUtils;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class AlbumBlurProcessor implements BitmapProcessor{

    final UserAlbumInfo info;
    final UserAlbumAdapter adapter;

    AlbumBlurProcessor(UserAlbumAdapter adapter, UserAlbumInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap != null) {
            // Comparing from the literal side means a null status counts as not "1", so that photo
            // is blurred.
            if ("1".equals(info.status)) {
                return bitmap;
            } else {
                return AppUtils.blurBitmap(bitmap, 30);
            }
        } else {
            return null;
        }
    }
}
