/*
 * Post-processes each decoded photo for the locked photo grid. Entries whose status is "3", "4" or
 * "5" are blurred, all other statuses pass through unchanged, and a null bitmap stays null.
 */
package com.obdario.view.album;

import android.graphics.Bitmap;

import com.obdario.common.util.AppUtils;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class LockedBlurProcessor implements BitmapProcessor {

    final DragUserAlbumInfo info;
    final PhotoGridAdapter adapter;

    LockedBlurProcessor(PhotoGridAdapter adapter, DragUserAlbumInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap != null) {
            // Status must be non-null here, since equals is called on it.
            if (info.status.equals("3") || info.status.equals("4") || info.status.equals("5")) {
                return AppUtils.blurBitmap(bitmap, 30);
            } else {
                return bitmap;
            }
        } else {
            return null;
        }
    }
}
