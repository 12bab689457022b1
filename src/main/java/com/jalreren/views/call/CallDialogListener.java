package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/** 通话提示框 (tag 0 提示, 1 余额不足: 确定去充值) */
class CallDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final Calling_Activity activity;

	CallDialogListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		activity.callDialog = null;
		if (dialogCmdID == SystemEnum.DialogPick.ok && Integer.valueOf(1).equals(sender.getTag()))
			ViewInstance.StartActivity(ViewEventTag.View_Pay_LiaoDou, activity, null);
	}
}
