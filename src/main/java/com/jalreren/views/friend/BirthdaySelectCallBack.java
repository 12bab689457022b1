package com.jalreren.views.friend;

import com.cysabex.event.FastCallBack;

/**
 * 生日选好 (agent 为 "yyyy-MM-dd"): 记下并显示.
 */
class BirthdaySelectCallBack implements FastCallBack {
	final View_FillUserInfo view;

	BirthdaySelectCallBack(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent == null) return;
		view.my_userData = agent.toString();
		view.m_tv_BirthdayText.setText(view.my_userData);
	}
}
