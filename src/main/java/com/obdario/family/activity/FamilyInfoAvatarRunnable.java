/*
 * Runs on the UI thread once the family header image has loaded. It passes the bitmap to
 * BitmapUtil.blurBitmap with 50 and shows the result in the activity's public head image. If that
 * fails, it falls back to a gray background.
 */
package com.obdario.family.activity;

import android.graphics.Bitmap;

import com.jalreren.R;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.ResourceUtil;

class FamilyInfoAvatarRunnable implements Runnable {
	final FamilyInfoImageListener listener;
	final Bitmap bitmap;

	FamilyInfoAvatarRunnable(FamilyInfoImageListener familyInfoImageListener, Bitmap bitmap) {
		this.listener = familyInfoImageListener;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		Bitmap blurBitmap = null;
		try {
			blurBitmap = BitmapUtil.blurBitmap(this.bitmap, 50);
		} catch (Exception | OutOfMemoryError e) {
			// An exception or out-of-memory error leaves blurBitmap null, which sends control to
			// the gray fallback below.
			System.gc();
		}
		if (blurBitmap != null) {
			this.listener.activity.publicHeadImage.setImageBitmap(blurBitmap);
			return;
		}
		this.listener.activity.publicHeadImage.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.gray));
	}
}
