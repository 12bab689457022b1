package com.jalreren.views.user;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * Listener of the verification-code request (UserLogin.doLogin). doLogin has no caller in the
 * present code and the request itself is not in it, so only the progress dialog is closed.
 */
public class VerifyCodeListener implements CallBackListener {
	UserLogin login;

	public VerifyCodeListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		login.LoginHandler.sendEmptyMessage(3);
	}
}
