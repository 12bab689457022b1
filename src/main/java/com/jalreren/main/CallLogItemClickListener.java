package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.dal.DB_MyOldCall;

/** 通话记录行: 查看该记录 */
class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityDial activity;

	CallLogItemClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.callLogAdapter == null) return;
		DB_MyOldCall.MyOldCallInfo item = activity.callLogAdapter.getItemConvert(position);
		if (item != null) activity.viewCallLog(item);
	}
}
