package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.milenex.manager.CallAutoSwitch;

/** 网络不佳: 确定改用回拨, 取消则结束 */
class SwitchCallDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final Calling_Activity activity;

	SwitchCallDialogListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		CallAutoSwitch callSwitch = CallAutoSwitch.getInstance(false);
		if (dialogCmdID == SystemEnum.DialogPick.ok && callSwitch != null) callSwitch.updateSetToCallBackCall(true);
		else activity.finishCallDelayed(false);
	}
}
