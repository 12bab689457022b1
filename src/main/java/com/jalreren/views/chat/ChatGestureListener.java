package com.jalreren.views.chat;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** 输入框上的手势: 向上滑动切到无缝对讲 */
class ChatGestureListener extends GestureDetector.SimpleOnGestureListener {
	final View_Chating view;

	ChatGestureListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 != null && e2 != null && e1.getY() - e2.getY() > 100 && view.seamlessEnabled) {
			view.setInputMode(1, true);
			return true;
		}
		return false;
	}
}
