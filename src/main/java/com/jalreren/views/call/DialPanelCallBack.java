package com.jalreren.views.call;

import com.cysabex.event.FastCallBack;
import com.milenex.manager.CallManager;

/** 通话中的拨号键盘 (callback(0|1, 键)): 发送按键音 */
class DialPanelCallBack implements FastCallBack {
	final Calling_Activity activity;

	DialPanelCallBack(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof String && ((String) agent).length() > 0) {
			char key = ((String) agent).charAt(0);
			CallManager.getInstance().DTMF(key);
			if (activity.callSwitch != null) activity.callSwitch.m_userInputNum += key;
			activity.adjustCallTextSize();
		}
	}
}
