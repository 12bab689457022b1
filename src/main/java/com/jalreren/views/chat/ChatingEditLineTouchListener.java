package com.jalreren.views.chat;

import android.view.MotionEvent;
import android.view.View;

/** 触摸输入框: 收起表情栏 */
class ChatingEditLineTouchListener implements View.OnTouchListener {
	final View_Chating_UI view;

	ChatingEditLineTouchListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) view.setFaceBarVisible(false);
		return false;
	}
}
