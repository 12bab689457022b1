package com.jalreren.views.user;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 性别确认: 确定时记下所选性别.
 */
class AttestationConfirmListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Attestation view;
	final String sex;

	AttestationConfirmListener(View_Attestation view, String sex) {
		this.view = view;
		this.sex = sex;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) view.setUserSex(sex);
	}
}
