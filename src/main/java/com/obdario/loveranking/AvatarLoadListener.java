/*
 * Takes an avatar that has finished loading, blurs it, rounds its corners and puts the result into
 * the view given at construction, not the view the loader reports. The start, failure and cancel
 * callbacks do nothing, so on failure the target view keeps whatever it already showed.
 */
package com.obdario.loveranking;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {
	final View targetView;
	
	AvatarLoadListener(RankingListFragment.RankingAdapter rankingAdapter, View view) {
		super();
		this.targetView = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		Bitmap bit = AppUtils.blurBitmap(loadedImage, 30);
		// The blur helper gets a radius of 30; the corner radius is 10 dp converted to pixels for
		// the current screen density.
		Bitmap bitmap = AppUtils.roundCorners(bit, DeviceUtils.dpToPx(ApplicationBase.instance,10f));
		((ImageView) targetView).setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
}
