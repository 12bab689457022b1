package com.jalreren.views.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * RegNofince: 带 "code" 时把收到的验证码填入验证码框.
 */
class RegReceiver extends BroadcastReceiver {
	final UserReg reg;

	RegReceiver(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String code = intent.getStringExtra("code");
		if (code != null && reg.codeEdit != null) reg.codeEdit.setText(code);
	}
}
