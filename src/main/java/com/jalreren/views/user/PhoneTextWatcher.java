package com.jalreren.views.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册页: phoneEdit 有焦点且有内容时显示其清空按钮.
 */
class PhoneTextWatcher implements TextWatcher {
	final UserReg reg;

	PhoneTextWatcher(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		reg.clearPhoneButton.setVisibility(text.length() > 0 && reg.phoneEdit.hasFocus() ? View.VISIBLE : View.GONE);
	}
}
