package com.jalreren.views.friend;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸网页时让它取得焦点 (网页中的输入框才能弹出键盘).
 */
class ShareTouchListener implements View.OnTouchListener {
	final View_Share view;

	ShareTouchListener(View_Share view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}
