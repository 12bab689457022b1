package com.jalreren.main;

import android.view.MotionEvent;
import android.view.View;

/** 触摸列表时收起 T9 搜索提示 */
class ListTouchListener implements View.OnTouchListener {
	final ActivityContact activity;

	ListTouchListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) activity.searchTip.hideT9Tip();
		return false;
	}
}
