/*
 * Handles the save menu on the photo viewer. Item 1 saves the held bitmap with SaveImageTask, item
 * 2 reports the current photo the same way the report button does, and other items do nothing.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;

import app.dimen.DensityUtil;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.util.SingleToast;
import com.obdario.model.entity.DragUserAlbumInfo;

class PhotosSaveDialogListener implements MenuDialog.OnItemPickListener {
    final PhotosActivity activity;
    final Bitmap bitmap;

    PhotosSaveDialogListener(PhotosActivity photosActivity, Bitmap bitmap2) {
        this.activity = photosActivity;
        this.bitmap = bitmap2;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        if (i != 1) {
            if (i == 2) {
                DensityUtil.recordEvent(23);
                // Options open only when the current album entry's status is "1", after the event
                // is recorded.
                if (this.activity.userPhotos.getAlbumInfos().get(this.activity.currentPage).status.equals("1")) {
                    PhotosActivity photosActivity = this.activity;
                    photosActivity.showPhotoOptions(photosActivity, photosActivity.userPhotos.getAlbumInfos().get(this.activity.currentPage).m_id);
                    return;
                }
                return;
            }
        } else if (this.bitmap != null) {
            // The save runs through the activity's SaveImageTask with the bitmap as its single
            // argument.
            this.activity.new SaveImageTask().execute(new Bitmap[]{this.bitmap});
            return;
        } else {
            // Item 1 with a null bitmap shows a failure toast instead of saving.
            SingleToast.showToast("保存失败");
        }
    }
}
