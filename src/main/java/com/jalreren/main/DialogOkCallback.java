package com.jalreren.main;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** ActivitySetting.showDialog (login alert): ok reloads the user info. */
class DialogOkCallback implements CustomizeDialogs$IDialogsCallBack {
	final ActivitySetting activity;

	DialogOkCallback(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		activity.cachedUserName = null;
		activity.refreshData();
	}
}
