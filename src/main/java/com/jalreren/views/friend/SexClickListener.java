package com.jalreren.views.friend;

import android.view.View;

/**
 * 选择性别 (男 "1", 女 "0"): 还没定过性别时先确认.
 */
class SexClickListener implements View.OnClickListener {
	final View_FillUserInfo view;

	SexClickListener(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String sex = v == view.m_rl_userMaleLayout ? "1" : "0";
		if (!"0".equals(view.my_userSexStr) && !"1".equals(view.my_userSexStr)) {
			view.showConfirmDialog(sex);
		} else {
			view.setSexFromChoice(sex);
		}
	}
}
