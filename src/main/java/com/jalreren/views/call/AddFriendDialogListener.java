package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** 真心话中加好友 (tag 1 加好友, 2 视频, 其他): 确定后发出请求 */
class AddFriendDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final Calling_Activity activity;

	AddFriendDialogListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		activity.callDialog = null;
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		if (Integer.valueOf(2).equals(sender.getTag())) activity.sendTruthVideoFee();
		else activity.sendAddFriendSponse();
	}
}
