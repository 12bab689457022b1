package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.dal.DB_MyOldCall;

/** 长按通话记录: 删除该号码的全部记录 */
class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityDial activity;

	CallLogItemLongClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.callLogAdapter == null) return false;
		DB_MyOldCall.MyOldCallInfo item = activity.callLogAdapter.getItemConvert(position);
		if (item == null) return false;
		activity.deleteCallLogByNumber(item.phoneNumber);
		activity.reloadCallLog();
		return true;
	}
}
