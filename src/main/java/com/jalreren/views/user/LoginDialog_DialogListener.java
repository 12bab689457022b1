package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * Plain message on the login screen: OK shows the login page.
 */
public class LoginDialog_DialogListener implements CustomizeDialogs$IDialogsCallBack {
	UserLogin login;

	public LoginDialog_DialogListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		login.switchPage(3, 1);
	}
}
