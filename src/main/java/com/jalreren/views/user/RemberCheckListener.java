package com.jalreren.views.user;

import android.widget.CompoundButton;

import com.cysabex.init.AppData;

/**
 * "Remember password": kept in AppData "login_remember"; SaveUserThread then keeps the password
 * as "login_pass" (read back when the screen is rebuilt after the process was killed).
 */
public class RemberCheckListener implements CompoundButton.OnCheckedChangeListener {
	UserLogin login;

	public RemberCheckListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppData.setBooleanData("login_remember", isChecked);
	}
}
