package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * UserLogin.dialogsCallBack; no dialog of the present code uses it.
 */
public class LoginDialogsCallBack implements CustomizeDialogs$IDialogsCallBack {
	public LoginDialogsCallBack(UserLogin login) {
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
	}
}
