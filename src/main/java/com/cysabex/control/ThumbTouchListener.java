package com.cysabex.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * 开关区域的触摸: 拖动时滑块跟随手指, 松手后停到较近的一边; 轻点则切换状态.
 */
class ThumbTouchListener implements View.OnTouchListener {
	final SwitchChangeView view;
	private float downX;
	private boolean dragged;

	ThumbTouchListener(SwitchChangeView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > view.thumbInset * 5) {
				dragged = true;
			}
			if (dragged) {
				int max = view.trackWidth - view.thumbParams.width;
				int left = (int) event.getX() - view.thumbParams.width / 2;
				view.thumbLeft = Math.max(0, Math.min(left, max));
				view.applyThumbMargin();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				view.settleThumb();
			} else {
				view.setChecked(!view.isChecked());
				view.updateLabelColors();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragged) {
				view.settleThumb();
			}
			break;
		}
		return true;
	}
}
