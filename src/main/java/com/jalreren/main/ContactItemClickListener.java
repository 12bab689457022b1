package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.tool.AppTool;

/** 搜索到的联系人行: 拨打 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityDial activity;

	ContactItemClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactPhoneItemInfo item = activity.contactAdapter.getItemMyOldCall(position);
		if (item != null) AppTool.AlterDialToCall(activity, item.ContactPhone, item.ContactId, true);
	}
}
