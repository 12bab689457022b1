package com.jalreren.views.call;

import android.view.MotionEvent;
import android.view.View;

/**
 * 通话记录列表在 ScrollView 中: 触摸列表时不让 ScrollView 拦截, 列表自己滚动.
 */
class CallLogTouchListener implements View.OnTouchListener {
	final View_LookDialCallLog view;

	CallLogTouchListener(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
