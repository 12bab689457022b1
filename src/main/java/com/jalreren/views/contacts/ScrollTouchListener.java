package com.jalreren.views.contacts;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸页面时收起送礼列表.
 */
class ScrollTouchListener implements View.OnTouchListener {
	final View_LookFriend view;

	ScrollTouchListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) view.showMultiGift(false);
		return false;
	}
}
