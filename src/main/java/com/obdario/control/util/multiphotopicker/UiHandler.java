/*
 * Main-thread handler that applies a loaded bitmap to its ImageView.
 */
package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class UiHandler extends Handler {

				UiHandler(MultipicImageLoader loader) {

				}
				@Override
				public void handleMessage(Message msg) {
					MultipicImageLoader.LoadResult result = (MultipicImageLoader.LoadResult) msg.obj;
					ImageView view = result.view;
					Bitmap bitmap = result.bitmap;
					String key = result.key;
					String curKey = view.getTag().toString();
					// The tag is set to the path by displayImage, so a result whose path the
					// reused view no longer shows is dropped.
					if (curKey.equals(key)) {
						view.setImageBitmap(bitmap);
					}
				}
			}
