package com.jalreren.views.user;

import android.view.View;

/**
 * The clear button of the field shows only while the field has focus and holds text.
 */
public class UserNameFocusListener implements View.OnFocusChangeListener {
	UserLogin login;

	public UserNameFocusListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		login.userNameClearButton.setVisibility(hasFocus && login.userNameEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
