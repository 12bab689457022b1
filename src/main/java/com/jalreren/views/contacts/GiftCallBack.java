package com.jalreren.views.contacts;

import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppTool;

/**
 * 号码栏的动作: 1 发消息; 其他为拨打 agent 中的号码.
 */
class GiftCallBack implements FastCallBack {
	final View_LookFriend view;

	GiftCallBack(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 1) {
			view.UserSendMessage();
		} else if (agent instanceof String) {
			AppTool.AlterDialToCall(view.getBaseActivity(), (String) agent, view.m_contactID);
		}
	}
}
