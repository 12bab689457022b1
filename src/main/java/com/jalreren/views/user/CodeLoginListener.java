package com.jalreren.views.user;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * Listener of the code login (UserLogin.sendEvent). sendEvent has no caller in the present code
 * and the request itself is not in it, so only the progress dialog is closed.
 */
public class CodeLoginListener implements CallBackListener {
	UserLogin login;

	public CodeLoginListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		login.LoginHandler.sendEmptyMessage(3);
	}
}
