package com.jalreren.views.user;

import android.view.View;

/**
 * The clear button of the field shows only while the field has focus and holds text (login or
 * registration page).
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {
	UserLogin login;
	UserReg reg;

	public PasswordFocusListener(UserLogin login) {
		this.login = login;
	}

	public PasswordFocusListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (reg != null) {
			reg.clearPasswordButton.setVisibility(hasFocus && reg.passwordEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
			return;
		}
		login.passwordClearButton.setVisibility(hasFocus && login.passwordEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
