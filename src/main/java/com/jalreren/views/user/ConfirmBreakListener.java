package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 放弃注册的确认: 确定时关闭注册页.
 */
class ConfirmBreakListener implements CustomizeDialogs$IDialogsCallBack {
	final UserReg reg;

	ConfirmBreakListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) reg.finish();
	}
}
