package com.jalreren.views.user;

import android.view.View;

/**
 * 返回: 关闭页面.
 */
class GetPasswordSecondButtonListener implements View.OnClickListener {
	final View_GetUserPassword view;

	GetPasswordSecondButtonListener(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
