package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * Failed login shortly after another: OK tries again, cancel shows the login page.
 */
public class RetryDialog_DialogListener implements CustomizeDialogs$IDialogsCallBack {
	UserLogin login;

	public RetryDialog_DialogListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) login.Login();
		else login.switchPage(3, 1);
	}
}
