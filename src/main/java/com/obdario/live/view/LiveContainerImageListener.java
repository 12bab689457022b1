/*
 * Image-loader callback that sets a finished bitmap as the background of the container's ranking
 * layout. It skips bitmaps that BitmapUtil judges invalid and does nothing while rankingLayout is
 * null; cancel, failure and start events are ignored.
 */
package com.obdario.live.view;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.control.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LiveContainerImageListener implements ImageLoadingListener {
	final LiveAsViewContainer container;

	LiveContainerImageListener(LiveAsViewContainer container) {
		this.container = container;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (!BitmapUtil.isInvalid(bitmap) && this.container.rankingLayout != null) {
			this.container.rankingLayout.setBackground(BitmapUtil.toDrawable(bitmap));
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
