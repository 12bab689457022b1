package com.jalreren.views.contacts;

import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppTool;

/**
 * 号码列表的动作: 1 发短信 (选号码); 其他为拨打 agent 中的号码.
 */
class LookContactNumbersCallBack implements FastCallBack {
	final View_LookContact view;

	LookContactNumbersCallBack(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 1) {
			View_LookContact.callShowPhoneChoice(view, false);
		} else if (agent instanceof String) {
			AppTool.AlterDialToCall(view.getBaseActivity(), (String) agent, view.contactId);
		}
	}
}
