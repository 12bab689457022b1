/*
 * Loading callback that hides the indicator and stops its animation on completion, failure or
 * cancel. On success it stores the bitmap as the PhotoView's tag and shows it unchanged. Unlike
 * PhotoLoadingListener, it never starts the indicator and applies no blur.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadingListener implements ImageLoadingListener {
    final ImageView imageView;
    final PhotoView photoView;

    ThumbnailLoadingListener(
            PhotosActivity.PhotoPagerAdapter photoAdapter,
            ImageView imageView,
            PhotoView photoView) {
        this.imageView = imageView;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The tag is set before the bitmap, so it holds the bitmap even if setImageBitmap throws
        // and the exception is swallowed.
        photoView.setTag(loadedImage);
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
        try {
            photoView.setImageBitmap(loadedImage);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
    }
}
