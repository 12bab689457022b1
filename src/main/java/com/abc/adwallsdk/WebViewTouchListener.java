package com.abc.adwallsdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下广告墙页面时让它取得焦点 (页面里的输入框才能输入). 不消费事件.
 */
class WebViewTouchListener implements View.OnTouchListener {
	final DroidView view;

	WebViewTouchListener(DroidView view) {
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
