/*
 * Turns a loaded image into a wealth badge that is cached and appended to a TextView under
 * WEALTH_TAG. The badge size depends on who is viewing. If targetUserId is set and equals
 * currentUserId, a per-user preference picks 37x16dp or 31x13dp. Everyone else gets 31x13dp. The
 * scaled image is padded, stored in the owner's memory cache under key, and key is recorded in
 * cachedKeys before the badge is appended. Null or recycled bitmaps are ignored, and the other
 * callbacks do nothing.
 */
package com.obdario.live.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BadgeLoadingListener implements ImageLoadingListener {
	final LiveMessageAdapter owner;
	final TextView textView;
	final String key;
	BadgeLoadingListener(LiveMessageAdapter owner, String key, TextView textView) {
		this.owner = owner;
		this.textView = textView;
		this.key = key;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A recycled bitmap cannot be scaled or drawn, so it is skipped just like a null one.
		if (!BitmapUtil.isNullOrRecycled(bitmap)) {
			Bitmap scaleBitmap = null;
			if (!TextParseUtil.isNullOrLiteralNull(owner.targetUserId) && owner.currentUserId.equals(owner.targetUserId)) {
				// The preference key is built per user: for a currentUserId of "42" the lookup is
				// "useBigFontInLive42", and it defaults to false when unset.
				boolean isUseBigFont = AppUtils.getBooleanPreference(new StringBuilder("useBigFontInLive").append(owner.currentUserId).toString(), false);
				if (isUseBigFont) {
					scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 37), DeviceUtils.dpToPx(owner.context, 16));
				} else {
					scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 31), DeviceUtils.dpToPx(owner.context, 13));
				}
			} else {
				scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 31), DeviceUtils.dpToPx(owner.context, 13));
			}
			// The bitmap that is cached and appended is the padded one, not the plain scaled one.
			Bitmap output = AppUtils.addPadding(owner.context, scaleBitmap);
			owner.memoryCache.put(key, output);
			// Recorded so clearCachedBitmaps can release it later.
			if (!owner.cachedKeys.contains(key)) {
				owner.cachedKeys.add(key);
			}

			// Unlike the gift and name listeners, this one caches the badge before appending it to
			// the text.
			owner.appendBadgeBitmap(output, textView, LiveMessageAdapter.WEALTH_TAG);
		}
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
