package com.jalreren.views.contacts;

import android.view.View;

/**
 * 返回: 关闭资料页.
 */
class BackClickListener implements View.OnClickListener {
	final View_LookFriend view;

	BackClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
