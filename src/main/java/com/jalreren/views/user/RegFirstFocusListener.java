package com.jalreren.views.user;

import android.view.View;

/**
 * The clear button of the field shows only while the field has focus and holds text.
 */
public class RegFirstFocusListener implements View.OnFocusChangeListener {
	UserLogin login;

	public RegFirstFocusListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		login.regFirstClearButton.setVisibility(hasFocus && login.regFirstEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
