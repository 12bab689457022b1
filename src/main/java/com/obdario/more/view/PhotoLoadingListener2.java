/*
 * Drives the loading spinner for one photo page of PhotosActivity's pager while Universal Image
 * Loader fetches the image. onLoadingStarted shows and animates loadingView; every other callback
 * hides it and clears the animation, and only onLoadingComplete puts the bitmap into photoView.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadingListener2 implements ImageLoadingListener {

    final PhotosActivity.PhotoPagerAdapter owner;
    final ImageView loadingView;
    final DragUserAlbumInfo albumInfo;
    final PhotoView photoView;

    PhotoLoadingListener2(PhotosActivity.PhotoPagerAdapter owner, ImageView loadingView, DragUserAlbumInfo albumInfo, PhotoView photoView) {
        this.owner = owner;
        this.loadingView = loadingView;
        this.albumInfo = albumInfo;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        // An exception while setting the bitmap is swallowed, leaving the spinner hidden and the
        // view unchanged.
        try {
            photoView.setImageBitmap(loadedImage);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        loadingView.setVisibility(View.VISIBLE);
        Animation loadingAnimation = AnimationUtils.loadAnimation(owner.activity, R.anim.wait_animation);
        loadingView.startAnimation(loadingAnimation);
        // Each start also asks ImageLoader to load albumInfo's network icon URL into the same
        // photoView, using the activity's display options and no listener of its own.
        ImageLoader.getInstance().displayImage(albumInfo.m_icoNetWorkUrl, photoView, owner.activity.displayOptions);
    }
}
