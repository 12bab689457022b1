package com.jalreren.main;

import com.cysabex.event.FastCallBack;

/** 底栏拨号盘显示 (1) 或隐藏 (0): 隐藏时收起选中的记录 */
class DialPanelEventListener implements FastCallBack {
	final ActivityDial activity;

	DialPanelEventListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 0) activity.resetSelection();
	}
}
