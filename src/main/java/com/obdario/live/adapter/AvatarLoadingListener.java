/*
 * Turns a loaded image into a small gift badge for one chat-message row. The image is scaled to
 * 17dp square and drawn onto a new bitmap the same size, which is appended to the holder's message
 * text under GIFT_TAG. The result is stored in the owner's memory cache under key, and key is
 * recorded in the owner's cachedKeys. Only onLoadingComplete acts, and only for a non-null bitmap;
 * the start, fail and cancel callbacks do nothing, so a failed load leaves the text without this
 * badge.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
	final LiveMessageAdapter owner;
	final String key;
	final LiveMessageAdapter.ViewHolder holder;
	AvatarLoadingListener(LiveMessageAdapter owner, LiveMessageAdapter.ViewHolder holder, String key) {
		this.owner = owner;
		this.holder = holder;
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
			Bitmap scaleBitmap = AppUtils.scaleBitmap(bitmap, DeviceUtils.dpToPx(owner.context, 17), DeviceUtils.dpToPx(owner.context, 17));
			Context context = owner.context;
			// The blank RGB_565 bitmap goes through applyAlpha with 0 and is then copied as a
			// mutable ARGB_8888 bitmap, because a Canvas can only draw into a mutable bitmap.
			Bitmap output = AppUtils.applyAlpha(Bitmap.createBitmap(scaleBitmap.getWidth(), scaleBitmap.getHeight(), Bitmap.Config.RGB_565), 0).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas = new Canvas(output);
			canvas.drawBitmap(scaleBitmap, 0f, 0f, null);

			// The badge is appended to the text before it is cached, so the row shows it even if
			// the cache later drops the entry.
			owner.appendBadgeBitmap(output, holder.messageText, LiveMessageAdapter.GIFT_TAG);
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
