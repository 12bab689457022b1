package com.milenex.manager;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 真心大咖请求 (CallAutoSwitch.SendTruthRequestService, 逻辑线程): 请求服务器, 成功 (状态 4)
 * 后开始等待提示和倒计时; sender = 是否播放提示音.
 */
class TruthRequestListener implements CallBackListener {
	final CallAutoSwitch owner;

	TruthRequestListener(CallAutoSwitch owner) {
		this.owner = owner;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		boolean sound = eventParameters != null && Boolean.TRUE.equals(eventParameters.getSender());
		if (owner.requestTruthStart() == 4) {
			owner.SendTruthRequest(sound);
		}
	}
}
