package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 退出确认: 确定时放弃注册 (停止倒计时) 并关闭页面.
 */
class ExitConfirmListener implements CustomizeDialogs$IDialogsCallBack {
	final UserReg_Onereg activity;

	ExitConfirmListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			activity.resetRegState();
			activity.finish();
		}
	}
}
