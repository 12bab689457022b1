package com.jalreren.views.user;

import android.view.View;

/**
 * 输入框有焦点且有内容时显示清除按钮, 失去焦点时隐藏.
 */
class RegNameFocusListener implements View.OnFocusChangeListener {
	final View_Reg_Name view;

	RegNameFocusListener(View_Reg_Name view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		view.clearButton.setVisibility(hasFocus && view.nameEdit.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
