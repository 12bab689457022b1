package com.jalreren.views.chat;

import android.view.View;

/** 返回 */
class BackClickListener implements View.OnClickListener {
	final View_CommFriendMessage view;

	BackClickListener(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
