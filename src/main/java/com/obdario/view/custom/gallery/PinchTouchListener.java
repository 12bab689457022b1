/*
 * Zooms the gallery's selected image with two fingers. Touch down records the starting scale, and
 * the first two-finger move stores the finger distance as a baseline. Later moves call zoomTo with
 * the starting scale times the current distance over the baseline, e.g. 1 × 300/200 = 1.5. It
 * returns false so the gallery still handles the event.
 */
package com.obdario.view.custom.gallery;

import android.view.MotionEvent;
import android.view.View;

class PinchTouchListener implements View.OnTouchListener{
			final MyGestureGallery gallery ;
			
			float lastDistance;
			float startScale;
			
			PinchTouchListener(MyGestureGallery gallery){
				this.gallery = gallery;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View selectedView = gallery.getSelectedView();
				if(selectedView instanceof MultiTouchImageView){
					gallery.selectedImage = (MultiTouchImageView) selectedView;
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						lastDistance = 0;
						startScale = gallery.selectedImage.getScale();
					}
					if(event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2){
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
						float distance = (float) Math.sqrt((x*x + y*y));
						if(lastDistance == 0)
						{
							lastDistance =  distance;
						}else{	
							// getX(1)+x equals getX(0), so the zoom is centred on the first
							// pointer.
							gallery.selectedImage.zoomTo(startScale*(distance/lastDistance), event.getX(1)+x, event.getY(1)+y);
						}
					}
				}
				return false;
			}
		}
