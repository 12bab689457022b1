package com.jalreren.main;

import android.widget.ExpandableListView;

/** 通话记录: 只展开一组 */
class CallLogGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final ActivityDial activity;

	CallLogGroupExpandListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.collapseOtherGroups(activity.callLogList, groupPosition);
	}
}
