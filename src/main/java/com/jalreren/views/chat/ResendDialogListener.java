package com.jalreren.views.chat;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.util.SystemEnum;

/** 短信发送失败: 确定重发; 选择号码 (retry) 时发到 address */
class ResendDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Chating view;
	final MessageInfo message;
	final String address;

	ResendDialogListener(View_Chating view, MessageInfo message, String address) {
		this.view = view;
		this.message = message;
		this.address = address;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.retry && address != null) message.friendUsername = address;
		if (dialogCmdID == SystemEnum.DialogPick.ok || dialogCmdID == SystemEnum.DialogPick.retry) view.resendSmsMessage(message);
	}
}
