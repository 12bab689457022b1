package com.cysabex.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手动刮开: 手指划过的地方把遮罩擦掉.
 */
class ScratchTouchListener implements View.OnTouchListener {
	final RemoveClothImageView view;

	ScratchTouchListener(RemoveClothImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.touchStart(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			view.touchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			view.touchEnd();
			break;
		default:
			return false;
		}
		view.invalidate();
		return true;
	}
}
