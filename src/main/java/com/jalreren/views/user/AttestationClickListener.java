package com.jalreren.views.user;

import android.view.View;
import com.jalreren.R;

/**
 * 返回按钮与返回键相同; 发送按钮提交手机号; 第 4 步的操作按钮提交资料, 其他步骤打开重发菜单;
 * 第二个按钮改用短信重发验证码.
 */
class AttestationClickListener implements View.OnClickListener {
	final View_Attestation view;

	AttestationClickListener(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v == view.sendCodeButton) {
			view.submitPhoneNumber(false);
		} else if (v.getId() == R.id.auth_first_action) {
			if (view.currentStep == 4) view.submitUserInfo();
			else view.showResendMenu();
		} else if (v.getId() == R.id.auth_second_action) {
			view.requestVerifyCode(false);
		} else {
			view.showTimeoutDialog(false);
		}
	}
}
