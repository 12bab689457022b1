package com.jalreren.views.user;

import android.os.Handler;
import android.os.Message;

/**
 * 短信观察者找到的验证码 (obj 为验证码) 填入验证码框.
 */
class RegHandler extends Handler {
	final UserReg reg;

	RegHandler(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String && reg.codeEdit != null) reg.codeEdit.setText((String) msg.obj);
	}
}
