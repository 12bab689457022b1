package com.jalreren.main;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppTool;

/** 联系人展开行 (CallContactAdapterNew.ItemOperaClickListener): 1..3 拨打, 5 邀请 */
class ContactOperaCallBack implements FastCallBack {
	final ActivityDial activity;

	ContactOperaCallBack(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof ContactPhoneItemInfo)) return;
		ContactPhoneItemInfo item = (ContactPhoneItemInfo) agent;
		if (id == 5) AppTool.StartSmsToInvite(activity, item.ContactPhone);
		else AppTool.AlterDialToCall(activity, item.ContactPhone, item.ContactId, true);
		activity.resetSelection();
	}
}
