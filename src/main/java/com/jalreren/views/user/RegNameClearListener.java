package com.jalreren.views.user;

import android.view.View;

/**
 * 清除昵称.
 */
class RegNameClearListener implements View.OnClickListener {
	final View_Reg_Name view;

	RegNameClearListener(View_Reg_Name view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.nameEdit.setText("");
	}
}
