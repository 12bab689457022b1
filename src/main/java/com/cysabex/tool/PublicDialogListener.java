package com.cysabex.tool;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * Buttons of AppTool.ShowPublicDialog: the callback, if any, gets (id, the button: SystemEnum.DialogPick).
 */
public class PublicDialogListener implements CustomizeDialogs$IDialogsCallBack {
	FastCallBack fastCallBack;
	int fastCallBackID;

	public PublicDialogListener(FastCallBack fastCallBack, int fastCallBackID) {
		this.fastCallBack = fastCallBack;
		this.fastCallBackID = fastCallBackID;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (fastCallBack != null) fastCallBack.callback(fastCallBackID, dialogCmdID);
	}
}
