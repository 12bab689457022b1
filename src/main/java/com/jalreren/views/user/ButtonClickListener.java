package com.jalreren.views.user;

import android.view.View;

import com.jalreren.R;

/**
 * 提交 (一键注册发短信 / 手动注册提交), 刷新 (重置状态), 切换注册模式, 清空号码 / 密码.
 */
class ButtonClickListener implements View.OnClickListener {
	final UserReg_Onereg activity;

	ButtonClickListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.userreg_onereg_main) {
			if (activity.regMode == 1) activity.submitIfNetworkOk();
			else activity.startRegistration();
		} else if (id == R.id.userreg_onereg_refshbutton) {
			activity.resetRegState();
		} else if (id == R.id.msgreg_modebutton) {
			activity.setMode(activity.regMode == 1 ? 0 : 1);
		} else if (id == R.id.useronereg_clearuserphone) {
			activity.phoneEdit.setText("");
		} else if (id == R.id.useronereg_clearpassword) {
			activity.passwordEdit.setText("");
		}
	}
}
