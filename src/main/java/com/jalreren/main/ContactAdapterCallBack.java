package com.jalreren.main;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.event.FastCallBack;

/** 联系人行的右侧图标 (m_adapterCallBack: callback(position, item)): 号码放入输入框 */
class ContactAdapterCallBack implements FastCallBack {
	final ActivityDial activity;

	ContactAdapterCallBack(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof ContactPhoneItemInfo) activity.setInputNumber(((ContactPhoneItemInfo) agent).ContactPhone);
	}
}
