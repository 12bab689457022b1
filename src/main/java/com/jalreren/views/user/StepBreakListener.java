package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 等待验证码时返回: 确定时停止等待并回到第 1 步.
 */
class StepBreakListener implements CustomizeDialogs$IDialogsCallBack {
	final UserReg reg;

	StepBreakListener(UserReg reg) {
		this.reg = reg;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		reg.startCountdown(1);
		reg.switchStep(1);
	}
}
