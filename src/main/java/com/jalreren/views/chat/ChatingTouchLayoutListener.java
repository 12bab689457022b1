package com.jalreren.views.chat;

import android.view.MotionEvent;
import android.view.View;

/** 表情栏外的遮罩: 触摸收起 */
class ChatingTouchLayoutListener implements View.OnTouchListener {
	final View_Chating_UI view;

	ChatingTouchLayoutListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setFaceBarVisible(false);
			view.setGiftVisible(false);
		}
		return false;
	}
}
