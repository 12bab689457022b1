package com.jalreren.views.contacts;

import android.view.MotionEvent;
import android.view.View;

/**
 * 礼物表格在滚动页中: 触摸时不让滚动页拦截.
 */
class GridTouchListener implements View.OnTouchListener {
	final View_LookFriend view;

	GridTouchListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.m_scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
