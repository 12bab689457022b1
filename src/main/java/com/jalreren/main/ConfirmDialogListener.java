package com.jalreren.main;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** 确定框: 关闭 */
class ConfirmDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final ActivityContact activity;

	ConfirmDialogListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
	}
}
