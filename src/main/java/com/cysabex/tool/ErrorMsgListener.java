package com.cysabex.tool;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * OK of AppTool.showErrorMsgOneButton: the callback, if any, gets (id, the button: SystemEnum.DialogPick).
 */
public class ErrorMsgListener implements CustomizeDialogs$IDialogsCallBack {
	FastCallBack fastCallBack;
	int fastCallBackID;

	public ErrorMsgListener(FastCallBack fastCallBack, int fastCallBackID) {
		this.fastCallBack = fastCallBack;
		this.fastCallBackID = fastCallBackID;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (fastCallBack != null) fastCallBack.callback(fastCallBackID, dialogCmdID);
	}
}
