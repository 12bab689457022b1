package com.jalreren.views.chat;

import android.view.MotionEvent;
import android.view.View;

/** 触摸好友列表: 输入框取得焦点 */
class ListTouchListener2 implements View.OnTouchListener {
	final View_Chat_Create view;

	ListTouchListener2(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && view.contactInputContainer != null)
			view.contactInputContainer.m_ev_edit.requestFocus();
		return false;
	}
}
