package com.jalreren.views.chat;

import android.view.MotionEvent;
import android.view.View;

/** 触摸消息列表: 收起键盘和表情栏 */
class ChatingListTouchListener implements View.OnTouchListener {
	final View_Chating_UI view;

	ChatingListTouchListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.hideKeyboard(v);
			view.setFaceBarVisible(false);
		}
		return view.gestureDetector != null && view.gestureDetector.onTouchEvent(event);
	}
}
