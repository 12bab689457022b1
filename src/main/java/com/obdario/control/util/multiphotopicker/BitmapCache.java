/*
 * LRU bitmap cache for MultipicImageLoader that counts its limit in bytes rather than entries.
 */
package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	BitmapCache(MultipicImageLoader loader, int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Bytes held by the pixels: e.g. a 1000×1000 ARGB_8888 bitmap has 4000-byte rows, so
		// 4,000,000.
		return value.getRowBytes() * value.getHeight();
	}
}
