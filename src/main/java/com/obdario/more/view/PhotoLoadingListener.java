/*
 * Loading callback for one photo page. The imageView is a loading indicator, shown with the wait
 * animation while the image loads and hidden on completion, failure or cancel. On success the
 * bitmap is kept as the PhotoView's tag and displayed, blurred when the album status is 3, 4 or 5.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadingListener implements ImageLoadingListener {
    final PhotosActivity.PhotoPagerAdapter adapter;
    final ImageView imageView;
    final PhotoView photoView;
    final DragUserAlbumInfo albumInfo;

    PhotoLoadingListener(PhotosActivity.PhotoPagerAdapter adapter, ImageView imageView, PhotoView photoView, DragUserAlbumInfo albumInfo) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.photoView = photoView;
        this.albumInfo = albumInfo;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setVisibility(View.VISIBLE);
        // The animation is loaded from the adapter's activity each time loading starts.
        // clearAnimation in the other callbacks stops it.
        Animation operatingAnim = AnimationUtils.loadAnimation(adapter.activity, R.anim.wait_animation);
        imageView.startAnimation(operatingAnim);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The unblurred bitmap is stored as the tag even when a blurred copy is displayed.
        photoView.setTag(loadedImage);
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
        // Exceptions from blurring or setting the bitmap are swallowed. The indicator is already
        // hidden, and the view keeps whatever it showed before.
        try {
            // Status "1" and any status other than 3, 4 or 5 show the image as loaded. A null
            // status throws here, so the view is left unset.
            if (albumInfo.status.equals("1")) {
                photoView.setImageBitmap(loadedImage);
            } else if (albumInfo.status.equals("3") || albumInfo.status.equals("4") || albumInfo.status.equals("5")) {
                // status 3, 4 and 5 are shown blurred
                Bitmap  tempBtimap = AppUtils.blurBitmap(loadedImage, 30);
                photoView.setImageBitmap(tempBtimap);
            } else {
                photoView.setImageBitmap(loadedImage);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        imageView.setVisibility(View.GONE);
        imageView.clearAnimation();
    }
}
