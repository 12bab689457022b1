package com.jalreren.views.chat;

import android.content.Intent;

import com.cysabex.control.info.ChatMissUserInfo;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewIntent;

/** 切换会话栏 (callback(position, ChatMissUserInfo)): 打开该会话 */
class ChatingSwitchUserBarListener implements FastCallBack {
	final View_Chating_UI view;

	ChatingSwitchUserBarListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof ChatMissUserInfo)) return;
		view.saveDraft();
		ChatMissUserInfo info = (ChatMissUserInfo) agent;
		Intent intent = info.m_msgGid > 0 ? ViewIntent.View_Chating(info.m_msgGid)
				: ViewIntent.View_Chating(info.m_ailiaoId, info.m_friendName, null, 2);
		view.getChating().onNewIntent(intent);
	}
}
