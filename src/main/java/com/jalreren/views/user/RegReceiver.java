package com.jalreren.views.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * RegNofince: 带 "number" (短信中的验证码, SmsContentObserver) 时把它填入验证码框.
 */
class RegReceiver extends BroadcastReceiver {
	final UserReg reg;

	RegReceiver(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String code = intent.getStringExtra("number");
		if (code != null && reg.codeEdit != null) reg.codeEdit.setText(code);
	}
}
