package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** 真心话结束后的免费电话提示: 确定回拨对方, 其他关闭 */
class FreeCallDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final Calling_Activity activity;

	FreeCallDialogListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok && activity.callSwitch != null)
			activity.showDialMenu(activity, activity.callSwitch.m_callPhoneStr);
	}
}
