package com.jalreren.views.contacts;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 邀请确认: 确定时选号码发邀请短信.
 */
class LookContactInviteDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_LookContact view;
	final long contactId;

	LookContactInviteDialogListener(View_LookContact view, long contactId) {
		this.view = view;
		this.contactId = contactId;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok && contactId == view.contactId) {
			View_LookContact.callShowPhoneChoice(view, true);
		}
	}
}
