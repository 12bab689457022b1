package com.jalreren.views.user;

import android.view.View;

/**
 * 清空按钮只在号码框有焦点且有内容时显示.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
	final UserReg_Onereg activity;

	FocusChangeListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.clearPhoneButton.setVisibility(hasFocus && activity.phoneEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
