package com.jalreren.main;

import com.cysabex.event.FastCallBack;

/** 拨号键盘: callback(0, 键) 输入一位, callback(1, "*"|"#") 长按输入 */
class DialPanelInputCallBack implements FastCallBack {
	final ActivityDial activity;

	DialPanelInputCallBack(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof String) activity.setInputNumber(activity.inputNumber + agent);
	}
}
