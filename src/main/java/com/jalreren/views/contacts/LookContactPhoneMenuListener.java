package com.jalreren.views.contacts;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.tool.AppTool;

/**
 * 选中的号码: 菜单的 tag 为 true 时发邀请短信, 否则发短信.
 */
class LookContactPhoneMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_LookContact view;

	LookContactPhoneMenuListener(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		String phone = ((DialogsMenuItemInfo) e).MenuOneText;
		if (Boolean.TRUE.equals(dialogMenu.getTag())) {
			View_LookContact.callInviteBySms(view, phone);
		} else {
			AppTool.AlertSendToSms(view.getBaseActivity(), phone, view.contactInfo.ShowName);
		}
	}
}
