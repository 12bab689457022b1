package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.dal.DB_MessagesGroup;

/** 第二项设置 (振动): 切换 m_UserSeleteState 的第 2 位 */
class SecondLayoutClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	SecondLayoutClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.m_UserSeleteState ^= 2;
		DB_MessagesGroup.UpdateState_Variber(view.groupId, (view.m_UserSeleteState & 2) != 0);
		view.SetReceiverVoice();
	}
}
