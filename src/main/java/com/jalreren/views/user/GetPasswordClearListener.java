package com.jalreren.views.user;

import android.view.View;

/**
 * 清空号码.
 */
class GetPasswordClearListener implements View.OnClickListener {
	final View_GetUserPassword view;

	GetPasswordClearListener(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.phoneEdit.setText("");
	}
}
