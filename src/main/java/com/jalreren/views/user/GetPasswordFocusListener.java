package com.jalreren.views.user;

import android.view.View;

/**
 * 清空按钮只在号码框有焦点且有内容时显示.
 */
class GetPasswordFocusListener implements View.OnFocusChangeListener {
	final View_GetUserPassword view;

	GetPasswordFocusListener(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		view.clearButton.setVisibility(hasFocus && view.phoneEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
