package com.jalreren.main;

import com.cysabex.event.FastCallBack;
import com.jalreren.R;

/** 提示条: 点击提示动作拨打输入的号码, 长按 (-1) 清空输入 */
class DialPanelTipCallBack implements FastCallBack {
	final ActivityDial activity;

	DialPanelTipCallBack(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == -1) {
			activity.setInputNumber("");
		} else if (id == R.id.tipAction || id == R.id.tipLayout) {
			if (activity.inputNumber.length() > 0) activity.dialNumber(activity.inputNumber);
		} else if (id == R.id.tipIcon) {
			activity.openDialConfig();
		}
	}
}
