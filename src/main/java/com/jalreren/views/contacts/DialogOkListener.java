package com.jalreren.views.contacts;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 状态提示的确定: 带号码时打开与他的聊天.
 */
class DialogOkListener implements CustomizeDialogs$IDialogsCallBack {
	final View_LookFriend view;
	final String phone;
	final long ailiaoId;

	DialogOkListener(View_LookFriend view, String phone, long ailiaoId) {
		this.view = view;
		this.phone = phone;
		this.ailiaoId = ailiaoId;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok && !StringUtil.StringEmpty(phone)) {
			ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(),
					ViewIntent.View_Chating(ailiaoId, phone, view.m_userShowName, 2));
		}
	}
}
