package com.jalreren.views.rank.fragments;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 提示框的确定: tag 为帐号时打开与他的聊天 (tag2 为爱聊号).
 */
class ShowDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final OnlineListFragment fragment;

	ShowDialogListener(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		String phone = sender.getTag() == null ? null : sender.getTag().toString();
		long ailiaoId = sender.getTag2() instanceof Long ? (Long) sender.getTag2() : 0;
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok && !StringUtil.StringEmpty(phone)) {
			ViewInstance.StartActivity(ViewEventTag.View_Chating, fragment.getActivity(),
					ViewIntent.View_Chating(ailiaoId, phone, "", 2));
		}
	}
}
