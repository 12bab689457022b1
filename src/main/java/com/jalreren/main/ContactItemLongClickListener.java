package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.contacts.ContactPhoneItemInfo;

/** 长按搜索到的联系人: 号码放入输入框 */
class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityDial activity;

	ContactItemLongClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ContactPhoneItemInfo item = activity.contactAdapter.getItemMyOldCall(position);
		if (item == null) return false;
		activity.setInputNumber(item.ContactPhone);
		return true;
	}
}
