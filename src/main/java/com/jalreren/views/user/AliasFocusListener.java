package com.jalreren.views.user;

import android.view.View;

/**
 * 注册页: aliasEdit 的清空按钮只在有焦点且有内容时显示.
 */
class AliasFocusListener implements View.OnFocusChangeListener {
	final UserReg reg;

	AliasFocusListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		reg.clearNameButton.setVisibility(hasFocus && reg.aliasEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
