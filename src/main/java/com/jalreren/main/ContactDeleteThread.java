package com.jalreren.main;

import android.content.Intent;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.util.MyThread;

/** 删除联系人的后台部分 (Tag1 = 删掉的联系人): 通话记录不再指向该联系人, 拨号页刷新 */
class ContactDeleteThread extends MyThread {
	final ActivityContact activity;
	final long contactId;

	ContactDeleteThread(ActivityContact activity, long contactId) {
		this.activity = activity;
		this.contactId = contactId;
	}

	@Override
	public void run() {
		if (Tag1 instanceof ContactInfoPhone) {
			ContactInfoPhone info = (ContactInfoPhone) Tag1;
			new DB_MyOldCall().updateOldCallContactId(info.ShowName, 0);
			Intent intent = new Intent(ActivityDial.DIAL_NOTFINCE_ACTION);
			intent.putExtra("event_tag", 2);
			activity.sendBroadcast(intent);
		}
		activity.handler.sendEmptyMessage(4);
	}
}
