package com.jalreren.views.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 清空按钮在有焦点的号码框有内容时显示.
 */
class GetPasswordTextWatcher implements TextWatcher {
	final View_GetUserPassword view;

	GetPasswordTextWatcher(View_GetUserPassword view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		view.clearButton.setVisibility(text.length() > 0 && view.phoneEdit.hasFocus() ? View.VISIBLE : View.GONE);
	}
}
