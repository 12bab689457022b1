package com.jalreren.main;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;

/** 电话联系人菜单 (项 0 删除, 对话框的 tag 为联系人) */
class PhoneMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final ActivityContact activity;

	PhoneMenuListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if (menuId == 0 && dialogMenu.getTag() instanceof ContactInfoPhone)
			activity.deleteContact(((ContactInfoPhone) dialogMenu.getTag()).ContactId);
	}
}
