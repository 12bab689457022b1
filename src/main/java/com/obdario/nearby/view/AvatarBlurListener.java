/*
 * Shows a blurred, rounded version of a loaded image in the owning detail activity's header. On
 * completion the bitmap goes through AppUtils.blurBitmap with 35, then
 * AppUtils.cropToRoundedSquare, and the result replaces the angelHeadImg content. The start,
 * cancel and failure callbacks are empty, so in those cases the header keeps whatever it already
 * showed.
 */
package com.obdario.nearby.view;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarBlurListener implements ImageLoadingListener {
    final UserInfoDetailActivity activity;

    AvatarBlurListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.activity.angelHeadImg.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(loadedImage, 35)));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
