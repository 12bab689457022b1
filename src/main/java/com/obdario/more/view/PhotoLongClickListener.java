/*
 * Handles long presses on photo pager views. Only a view with id image is acted on: its tag, which
 * must be a Bitmap or null, is passed to the adapter's activity to offer saving. Returning false
 * reports the long click as not consumed.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jalreren.R;

/**
 * Photo long-click listener, passes the image's bitmap to the activity
 */
class PhotoLongClickListener implements View.OnLongClickListener {

    final PhotosActivity.PhotoPagerAdapter photoSource;

    PhotoLongClickListener(PhotosActivity.PhotoPagerAdapter photoSource) {
        this.photoSource = photoSource;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.image) {
            Bitmap bitmap = (Bitmap) v.getTag();

            photoSource.activity.showSaveImageDialog(bitmap);
        }

        return false;
    }
}
