package com.jalreren.views.user;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 旧的回调 (已不用): 只关闭进度框.
 */
class RegLegacyCallBack implements CallBackListener {
	final UserReg reg;

	RegLegacyCallBack(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void EventActivated(EventArges args) {
		reg.GetProgreeDialogs().cancel();
	}
}
