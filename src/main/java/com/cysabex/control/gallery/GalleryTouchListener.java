package com.cysabex.control.gallery;

import android.view.MotionEvent;
import android.view.View;

/**
 * 两指捏合缩放当前图片 (以两指中点为中心); 单指事件交给画廊自己.
 */
class GalleryTouchListener implements View.OnTouchListener {
	final MyGestureGallery gallery;
	private float startDistance = 0;
	private float startScale = 1;

	GalleryTouchListener(MyGestureGallery gallery) {
		this.gallery = gallery;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View selected = gallery.getSelectedView();
		if (!(selected instanceof MultiTouchImageView) || event.getPointerCount() < 2) {
			startDistance = 0;
			return false;
		}
		MultiTouchImageView image = (MultiTouchImageView) selected;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = spacing(event);
			startScale = image.getCurrentScale();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startDistance > 10f) {
				float midX = (event.getX(0) + event.getX(1)) / 2;
				float midY = (event.getY(0) + event.getY(1)) / 2;
				image.zoomTo(startScale * spacing(event) / startDistance, midX, midY);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			startDistance = 0;
			break;
		}
		return true;
	}
}
