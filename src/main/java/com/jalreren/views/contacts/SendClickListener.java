package com.jalreren.views.contacts;

import android.view.View;

/**
 * 加好友按钮: 请求加为好友; 发消息: 打开聊天.
 */
class SendClickListener implements View.OnClickListener {
	final View_LookFriend view;

	SendClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v == view.m_btn_add_friend) {
			view.AddFriendRequest();
		} else {
			view.UserSendMessage();
		}
	}
}
