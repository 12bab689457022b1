package com.jalreren.main;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.event.FastCallBack;

/** 电话联系人行右侧图标 (callback(position, ContactInfoPhone)): 查看该联系人 */
class ItemCheckChangeListener implements FastCallBack {
	final ActivityContact activity;

	ItemCheckChangeListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof ContactInfoPhone) activity.lookContactInfo((ContactInfoPhone) agent);
	}
}
