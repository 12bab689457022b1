package com.jalreren.views.call;

import com.cysabex.event.FastCallBack;

/**
 * 号码列表的动作: 1 发消息, 其他为拨打.
 */
class PhoneListCallBack implements FastCallBack {
	final View_LookDialCallLog view;

	PhoneListCallBack(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 1) {
			view.SendSmsMessage();
		} else {
			view.sendCallSelect();
		}
	}
}
