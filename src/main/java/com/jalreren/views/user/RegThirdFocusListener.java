package com.jalreren.views.user;

import android.view.View;

/**
 * The clear button of the field shows only while the field has focus and holds text.
 */
public class RegThirdFocusListener implements View.OnFocusChangeListener {
	UserLogin login;

	public RegThirdFocusListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		login.regThirdClearButton.setVisibility(hasFocus && login.regThirdEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
