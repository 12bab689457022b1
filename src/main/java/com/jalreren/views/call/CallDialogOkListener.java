package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** 只有确定的通话提示框 (3..5): 关闭 */
class CallDialogOkListener implements CustomizeDialogs$IDialogsCallBack {
	final Calling_Activity activity;

	CallDialogOkListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		activity.callDialog = null;
	}
}
