package com.jalreren.main;

import android.view.View;
import android.widget.ExpandableListView;

import com.cysabex.dal.DB_MyOldCall;

/** 点击通话记录: 回拨该记录 */
class CallLogGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ActivityDial activity;

	CallLogGroupClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.callLogAdapter == null) return true;
		DB_MyOldCall.MyOldCallInfo item = activity.callLogAdapter.getItemConvert(groupPosition);
		if (item != null) activity.dialItem(item, true);
		return true;
	}
}
