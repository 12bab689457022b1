package com.milenex.manager;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 线路切换检查: 事件的 sender 为结果码 (Integer), 交给 CallAutoSwitch.CheckAutoSwitchCall */
class SwitchListener implements CallBackListener {
	final CallAutoSwitch owner;

	SwitchListener(CallAutoSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		Object code = eventParameters == null ? null : eventParameters.getSender();
		owner.CheckAutoSwitchCall(code instanceof Integer ? (Integer) code : 9, false, true);
	}
}
