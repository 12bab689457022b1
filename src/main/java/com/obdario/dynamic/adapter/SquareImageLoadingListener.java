/*
 * Receives a post picture loaded without a target view, crops it to a square, scales it to 640 by
 * 640 and shows it in the row's headImage. Cancel, failure and start events are ignored, so on
 * failure the image stays cleared.
 */
package com.obdario.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SquareImageLoadingListener implements ImageLoadingListener {
		final BlogAdapter.ViewHolder holder;
		
		SquareImageLoadingListener(BlogAdapter adapter,BlogAdapter.ViewHolder holder){
			super();
			this.holder = holder;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			 if (loadedImage != null) {  
	                int h = loadedImage.getHeight();  
	                int w = loadedImage.getWidth();  
	                // Landscape or square images keep a centred square: 800 by 600 starts at x =
	                // 400 - 300 = 100 and takes 600 by 600. Portrait images keep the top square,
	                // so 600 by 800 takes the top 600 by 600.
	                if (w >= h) {  
	                    loadedImage = Bitmap.createBitmap(loadedImage, w / 2  
	                            - h / 2, 0, h, h);  
	                } else {					//图片高大于宽  
	                    loadedImage = Bitmap.createBitmap(loadedImage, 0, 0, w,  
	                            w);  
	                }  
	                // Every result ends at 640 by 640 with filtering, whatever the source size;
	                // CENTER_CROP then fits it to the view.
	                loadedImage = Bitmap.createScaledBitmap(loadedImage, 640, 640,  
	                        true);  
	                holder.headImage.setImageBitmap(loadedImage);  
	                holder.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);  
	            }
			
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}
		
		
		}
