package com.jalreren.views.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 号码框有内容且有焦点时显示清空按钮.
 */
class InputTextWatcher implements TextWatcher {
	final UserReg_Onereg activity;

	InputTextWatcher(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		activity.clearPhoneButton.setVisibility(text.length() > 0 && activity.phoneEdit.hasFocus() ? View.VISIBLE : View.GONE);
	}
}
