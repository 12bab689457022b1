package com.jalreren.views.friend;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在广告条上滑动时不让外层网格截获触摸, 以便左右翻页.
 */
class PagerTouchListener implements View.OnTouchListener {
	final View_SnsScene_DakaList view;

	PagerTouchListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
