package com.jalreren.main;

import android.widget.ExpandableListView;

/** 联系人搜索结果: 只展开一组 */
class ContactGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final ActivityDial activity;

	ContactGroupExpandListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.collapseOtherGroups(activity.contactList, groupPosition);
	}
}
