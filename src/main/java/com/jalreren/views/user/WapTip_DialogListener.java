package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.cysabex.init.AppData;
import com.cysabex.net.ApnManager;

/**
 * Login on a WAP access point: OK adds the net APN (and stops asking for this user), cancel logs
 * in as is.
 */
public class WapTip_DialogListener implements CustomizeDialogs$IDialogsCallBack {
	UserLogin login;

	public WapTip_DialogListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			AppData.setBooleanData("wap_tip" + login.currentUserName, false);
			ApnManager.addNetAPN(true);
		}
		login.beginLogin();
	}
}
