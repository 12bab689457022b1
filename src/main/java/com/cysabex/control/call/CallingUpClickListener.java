package com.cysabex.control.call;

import android.view.View;

/**
 * 通话上半部的头像或动作按钮被点: 以被点视图的 id 和视图回调 m_FastCallBack.
 */
class CallingUpClickListener implements View.OnClickListener {
	final CallingUpView view;

	CallingUpClickListener(CallingUpView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.m_FastCallBack != null) {
			view.m_FastCallBack.callback(v.getId(), v);
		}
	}
}
