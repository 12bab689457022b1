/*
 * Image-loader listener for the family detail header that reacts only to completion. A non-null
 * loaded bitmap is handed to a FamilyInfoAvatarRunnable, which blurs it and sets it on the header
 * view. Start, failure and cancel events are ignored.
 */
package com.obdario.family.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FamilyInfoImageListener implements ImageLoadingListener {
	final FamilyInfoDetailActivity activity;

	FamilyInfoImageListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
		this.activity = familyInfoDetailActivity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// Posting through the view queues the work on the UI thread, where view changes must
			// happen.
			this.activity.publicHeadImage.post(new FamilyInfoAvatarRunnable(this, loadedImage));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
