package com.jalreren.views.chat;

import android.view.MotionEvent;
import android.view.View;

/** 成员表格已按内容撑高, 不让它自己滚动 */
class GridViewTouchListener implements View.OnTouchListener {
	final View_MessageGroupInfo view;

	GridViewTouchListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
