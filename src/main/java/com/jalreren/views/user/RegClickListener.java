package com.jalreren.views.user;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.util.CounryPosition;

/**
 * 注册页的按钮: "下一步" 按步骤 (1 发验证码, 2 提交验证码, 3 提交密码); 头部返回; 协议文字切换勾选;
 * 提示中的两个操作重发短信 / 语音验证码; 国家区号选择 (请求 10); 各清空按钮.
 */
class RegClickListener implements View.OnClickListener {
	final UserReg reg;

	RegClickListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (v == reg.nextButton) {
			if (reg.currentStep == 1) {
				reg.phoneNumber = reg.phoneEdit.getText().toString().trim();
				if (StringUtil.StringEmpty(reg.phoneNumber)) return;
				reg.switchStep(2);
				reg.lastSendTime = System.currentTimeMillis();
				UserReg.callSendCode(reg, false);
				reg.startCountdown(0);
			} else if (reg.currentStep == 2) {
				reg.verifyCode = reg.codeEdit.getText().toString().trim();
				if (!StringUtil.StringEmpty(reg.verifyCode)) reg.checkNetAndSubmit();
			} else {
				reg.checkPassword();
			}
		} else if (id == R.id.reg_back_image) {
			reg.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		} else if (v == reg.checkLabelText) {
			reg.agreementCheck.toggle();
		} else if (id == R.id.auth_first_action || id == R.id.auth_second_action) {
			reg.lastSendTime = System.currentTimeMillis();
			UserReg.callSendCode(reg, id == R.id.auth_second_action);
			reg.startCountdown(0);
		} else if (id == R.id.country_layout) {
			reg.startActivityForResult(new Intent(reg, CounryPosition.class), 10);
		} else if (v == reg.clearPhoneButton) {
			reg.phoneEdit.setText("");
		} else if (v == reg.clearCodeButton) {
			reg.codeEdit.setText("");
		} else if (v == reg.clearNameButton) {
			reg.aliasEdit.setText("");
		} else if (v == reg.clearExtraButton) {
			reg.nameEdit.setText("");
		} else if (v == reg.clearPasswordButton) {
			reg.passwordEdit.setText("");
		}
	}
}
