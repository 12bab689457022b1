package com.jalreren.views.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有输入时显示清除按钮.
 */
class RegNameTextWatcher implements TextWatcher {
	final View_Reg_Name view;

	RegNameTextWatcher(View_Reg_Name view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
