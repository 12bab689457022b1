package com.jalreren.views.updatechild;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 放弃修改的确认: 确定时不保存离开, 取消时留在页面.
 */
class SignatureExitDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_User_Signature view;

	SignatureExitDialogListener(View_User_Signature view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			view.entity.ToBackActivity();
		}
	}
}
