package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 等待提示: 确定时放弃验证并关闭页面, 取消时留在页面.
 */
class AttestationTimeoutDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Attestation view;

	AttestationTimeoutDialogListener(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) view.getBaseActivity().finish();
	}
}
