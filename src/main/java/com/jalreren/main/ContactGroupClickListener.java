package com.jalreren.main;

import android.view.View;
import android.widget.ExpandableListView;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.tool.AppTool;

/** 点击搜索到的联系人: 拨打该号码 */
class ContactGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ActivityDial activity;

	ContactGroupClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ContactPhoneItemInfo item = activity.contactAdapter.getItemMyOldCall(groupPosition);
		if (item != null) {
			AppTool.AlterDialToCall(activity, item.ContactPhone, item.ContactId, true);
			activity.resetSelection();
		}
		return true;
	}
}
