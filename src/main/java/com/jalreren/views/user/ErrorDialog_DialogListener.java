package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * Login error with retry: OK logs in again.
 */
public class ErrorDialog_DialogListener implements CustomizeDialogs$IDialogsCallBack {
	UserLogin login;

	public ErrorDialog_DialogListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) login.Login();
	}
}
