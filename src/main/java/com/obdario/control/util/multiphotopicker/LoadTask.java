/*
 * Runs on the loader's pool: decodes one path at the size of its ImageView, caches the bitmap and
 * sends the result to uiHandler for display.
 */
package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable {
		final MultipicImageLoader loader;
		final ImageView view;
		final String key;
		LoadTask(MultipicImageLoader loader, ImageView view, String key) {
			this.loader = loader;
			this.view = view;
			this.key = key;
		}

		@Override
		public void run() {
			MultipicImageLoader.ViewSize size = loader.computeViewSize(view);
			int reqWidth = size.width;
			int reqHeight = size.height;
			// Decoding happens here on a pool thread, off the main thread.
			Bitmap bitmap = loader.decodeSampledBitmap(key, reqWidth, reqHeight);
			// An entry already cached for the key, e.g. by a parallel task for the same path, is
			// kept rather than replaced.
			if (loader.memoryCache.get(key) == null && bitmap != null) {
				loader.memoryCache.put(key, bitmap);
			}
			MultipicImageLoader.LoadResult result = loader.new LoadResult();
			// Read back from the cache; if decoding failed and nothing is cached, the message
			// carries a null bitmap.
			result.bitmap = loader.memoryCache.get(key);
			result.view = view;
			result.key = key;
			Message m = Message.obtain();
			m.obj = result;
			loader.uiHandler.sendMessage(m);
			// Returning the permit lets the worker thread submit its next queued task.
			loader.executorPermits.release();
		}
	}
