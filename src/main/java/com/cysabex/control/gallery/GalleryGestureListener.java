package com.cysabex.control.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画廊的点击手势: 单击以 0 和当前视图回调 m_IViewCallBack; 双击在适屏大小和最大倍数之间切换当前图片的缩放.
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyGestureGallery gallery;

	GalleryGestureListener(MyGestureGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (gallery.m_IViewCallBack != null) {
			gallery.m_IViewCallBack.callback(0, gallery.getSelectedView());
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		View v = gallery.getSelectedView();
		if (v instanceof MultiTouchImageView) {
			MultiTouchImageView image = (MultiTouchImageView) v;
			float target = image.getCurrentScale() < image.maxScale ? image.maxScale : image.getScaleRate();
			image.animateZoomTo(target, e.getX(), e.getY(), 200);
			return true;
		}
		return false;
	}
}
