package com.jalreren.views.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button of the field shows while the focused field holds text (login or registration page).
 */
public class PasswordTextWatcher implements TextWatcher {
	UserLogin login;
	UserReg reg;

	public PasswordTextWatcher(UserLogin login) {
		this.login = login;
	}

	public PasswordTextWatcher(UserReg reg) {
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
		if (reg != null) {
			reg.clearPasswordButton.setVisibility(text.length() > 0 && reg.passwordEdit.hasFocus() ? View.VISIBLE : View.GONE);
			return;
		}
		login.passwordClearButton.setVisibility(text.length() > 0 && login.passwordEdit.hasFocus() ? View.VISIBLE : View.GONE);
	}
}
