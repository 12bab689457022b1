package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.dal.DB_MessagesGroup;

/** 第一项设置 (声音): 切换 m_UserSeleteState 的第 1 位 */
class FirstLayoutClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	FirstLayoutClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.m_UserSeleteState ^= 1;
		DB_MessagesGroup.UpdateState_Music(view.groupId, (view.m_UserSeleteState & 1) != 0);
		view.SetReceiverVoice();
	}
}
