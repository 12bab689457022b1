package com.jalreren.views.friend;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 性别确认 (选定后不能再改): 确定时采用所选性别 (FillUserInfoHandler 消息 7).
 */
class ConfirmDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_FillUserInfo view;
	final String sex;

	ConfirmDialogListener(View_FillUserInfo view, String sex) {
		this.view = view;
		this.sex = sex;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) view.setSexFromChoice(sex);
	}
}
