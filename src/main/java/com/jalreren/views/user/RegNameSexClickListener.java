package com.jalreren.views.user;

import android.view.View;

/**
 * 选择性别: 男 "1", 女 "0".
 */
class RegNameSexClickListener implements View.OnClickListener {
	final View_Reg_Name view;

	RegNameSexClickListener(View_Reg_Name view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.my_userSexStr = v == view.m_rl_userMaleLayout ? "1" : "0";
		view.setSexButtonState();
	}
}
