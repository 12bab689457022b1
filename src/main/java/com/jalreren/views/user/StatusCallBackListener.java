package com.jalreren.views.user;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 查询一键注册的状态. 代码中没有这个服务器接口, 所以没有结果 (与尚未注册相同), 直到倒计时超时.
 */
class StatusCallBackListener implements CallBackListener {
	final UserReg_Onereg activity;

	StatusCallBackListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges args) {
	}
}
