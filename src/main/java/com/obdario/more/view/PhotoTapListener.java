/*
 * A single tap anywhere on a photo closes the PhotosActivity that owns the pager.
 */
package com.obdario.more.view;

import android.view.View;

import com.obdario.more.view.photo.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    final PhotosActivity.PhotoPagerAdapter owner;

    PhotoTapListener(PhotosActivity.PhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        owner.activity.finish();
    }

}
