package com.jalreren.views.chat;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** 已退出群的提示: 确定后关闭页面 */
class DialogOkClickListener implements CustomizeDialogs$IDialogsCallBack {
	final View_MessageGroupInfo view;

	DialogOkClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		view.getBaseActivity().finish();
	}
}
