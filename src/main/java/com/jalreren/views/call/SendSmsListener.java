package com.jalreren.views.call;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.tool.AppTool;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 选中的号码: 发送短信.
 */
class SendSmsListener implements DialogMenu$IDialogsMenuCallBack {
	final View_LookDialCallLog view;

	SendSmsListener(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		String phone = ((DialogsMenuItemInfo) e).MenuOneText;
		AppTool.AlertSendToSms(view.getBaseActivity(), phone, view.displayName);
	}
}
