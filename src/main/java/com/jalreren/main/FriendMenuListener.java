package com.jalreren.main;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.dal.DB_MyFriends;

/** 好友菜单 (项 0 删除, 对话框的 tag 为好友) */
class FriendMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final ActivityContact activity;
	final int position;

	FriendMenuListener(ActivityContact activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if (menuId != 0 || !(dialogMenu.getTag() instanceof ContactInfoAiliao)) return;
		ContactInfoAiliao contact = (ContactInfoAiliao) dialogMenu.getTag();
		if (DB_MyFriends.deleteFriend(contact.AiliaoName)) {
			UserContacts.getInstance().FriendContactList.remove(contact.AiliaoName);
			activity.updateFriendHolder(false, contact.AiliaoName, contact.ContactId);
			activity.NotifyContactItem(1);
		}
	}
}
