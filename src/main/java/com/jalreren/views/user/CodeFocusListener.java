package com.jalreren.views.user;

import android.view.View;

/**
 * 注册页: codeEdit 的清空按钮只在有焦点且有内容时显示.
 */
class CodeFocusListener implements View.OnFocusChangeListener {
	final UserReg reg;

	CodeFocusListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		reg.clearCodeButton.setVisibility(hasFocus && reg.codeEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
