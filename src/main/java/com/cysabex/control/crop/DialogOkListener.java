package com.cysabex.control.crop;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.chat.View_Chating_UI;

/**
 * OK in the seconds dialog: the chosen number becomes the chat's seamless-photo time.
 */
class DialogOkListener implements CustomizeDialogs$IDialogsCallBack {
	CropPhoto activity;

	DialogOkListener(CropPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok && activity.numberList != null) {
			View_Chating_UI.m_seamlessTime = activity.numberList.getSelectNum();
		}
	}
}
