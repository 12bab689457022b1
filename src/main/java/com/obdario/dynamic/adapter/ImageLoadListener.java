/*
 * Image-load callback for one pager page. It shows the loading indicator when a load starts, and
 * hides it and clears its animation when the load is cancelled, fails or completes. On success it
 * puts the bitmap into the PhotoView, cropped to a square when the adapter's scaleMode is 2 and
 * unchanged otherwise.
 */
package com.obdario.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.helper.AppHelper;

class ImageLoadListener implements ImageLoadingListener {
    final MultiPicPagerAdapter adapter;
    final ImageView loadingView;
    final PhotoView photoView;

    ImageLoadListener(MultiPicPagerAdapter adapter, ImageView loadingView, PhotoView photoView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Every end state hides the loading view and stops its animation.
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        if (bitmap != null) {
            try {
                // A recycled bitmap cannot be drawn or copied, so it is skipped and the PhotoView
                // keeps its current image.
                if (!bitmap.isRecycled()) {
                    // Square crop with the side equal to the shorter dimension. For 800x600 the x
                    // offset is 400 - 300 = 100, giving a 600x600 square centered horizontally.
                    // For 400x600 the crop is the top 400x400.
                    if (adapter.scaleMode == 2) {
                        // crop to a centered square
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        Bitmap croppedBitmap;
                        if (width >= height)
                            croppedBitmap = Bitmap.createBitmap(bitmap, width / 2 - height / 2, 0, height, height);
                        else
                            croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, width);
                        if (croppedBitmap != null)
                            photoView.setImageBitmap(croppedBitmap);
                    } else {
                        photoView.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception exception) {
                // A failure in cropping or display is only logged, and the page keeps whatever
                // image it showed before.
                AppHelper.logException(exception, AppHelper.newBuilderFrom("===LoadingComplete===e=="));
            }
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
    }


}
