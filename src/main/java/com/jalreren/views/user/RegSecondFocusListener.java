package com.jalreren.views.user;

import android.view.View;

/**
 * The clear button of the field shows only while the field has focus and holds text.
 */
public class RegSecondFocusListener implements View.OnFocusChangeListener {
	UserLogin login;

	public RegSecondFocusListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		login.regSecondClearButton.setVisibility(hasFocus && login.regSecondEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
