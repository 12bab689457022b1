package com.jalreren.views.friend;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在礼物网格上触摸时不让外层滚动区截获.
 */
class GiftGridTouchListener implements View.OnTouchListener {
	final View_SnsScene_DakaDetail view;

	GiftGridTouchListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.scrollView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
