package com.jalreren.views.util;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 提示框的确定: 关闭提示.
 */
class DialogOkListener implements CustomizeDialogs$IDialogsCallBack {
	final View_ReadImageList view;

	DialogOkListener(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
	}
}
