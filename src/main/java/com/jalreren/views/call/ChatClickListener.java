package com.jalreren.views.call;

import android.view.View;

/**
 * 聊天按钮: 发消息.
 */
class ChatClickListener implements View.OnClickListener {
	final View_LookDialCallLog view;

	ChatClickListener(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.SendSmsMessage();
	}
}
