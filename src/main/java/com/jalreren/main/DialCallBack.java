package com.jalreren.main;

import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.event.FastCallBack;

/** 通话记录右侧图标 (CallLogListAdapter.RightIcoCallBack): 直接回拨 */
class DialCallBack implements FastCallBack {
	final ActivityDial activity;

	DialCallBack(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof DB_MyOldCall.MyOldCallInfo) activity.dialItem((DB_MyOldCall.MyOldCallInfo) agent, true);
	}
}
