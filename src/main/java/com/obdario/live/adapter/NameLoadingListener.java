/*
 * Turns a loaded image into a noble badge for a chat line and appends it to the given TextView
 * under NOBLE_TAG. When targetUserId is set and equals currentUserId, the per-user
 * "useBigFontInLive" preference chooses 53x20dp over the default 47x18dp. Every other viewer gets
 * 47x18dp. The scaled image is padded, appended, then stored in the owner's memory cache under
 * key, with key recorded in cachedKeys. Only a non-null bitmap is handled; unlike the wealth
 * badge, there is no recycled check. The other callbacks do nothing.
 */
package com.obdario.live.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NameLoadingListener implements ImageLoadingListener {
	final LiveMessageAdapter owner;
	final String key;
	final TextView textView;
	NameLoadingListener(LiveMessageAdapter owner, TextView textView, String key) {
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
	public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap scaleBitmap = null;
			// The larger size applies only when the viewer is the target user and has the big-font
			// preference on; the preference key is the prefix followed by currentUserId.
			if (!TextParseUtil.isNullOrLiteralNull(owner.targetUserId) && owner.currentUserId.equals(owner.targetUserId)) {
				boolean isUseBigFont = AppUtils.getBooleanPreference(new StringBuilder("useBigFontInLive").append(owner.currentUserId).toString(), false);
				if (isUseBigFont) {
					scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 53), DeviceUtils.dpToPx(owner.context, 20));
				} else {
					scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 47), DeviceUtils.dpToPx(owner.context, 18));
				}
			} else {
				scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 47), DeviceUtils.dpToPx(owner.context, 18));
			}
			// Padding is added after scaling, so the badge ends up larger than the dp size chosen
			// above by whatever addPadding adds.
			Bitmap output = AppUtils.addPadding(owner.context, scaleBitmap);
			owner.appendBadgeBitmap(output, textView, LiveMessageAdapter.NOBLE_TAG);
			owner.memoryCache.put(key, output);
			// Recorded so clearCachedBitmaps can release it later.
			if (!owner.cachedKeys.contains(key)) {
				owner.cachedKeys.add(key);
			}
		}
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
