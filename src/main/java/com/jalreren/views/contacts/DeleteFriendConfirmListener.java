package com.jalreren.views.contacts;

import com.cysabex.contacts.UserContacts;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.util.SystemEnum;

/**
 * 删除好友的确认: 确定时从好友表和内存中的好友列表去掉他, 关闭资料页.
 */
class DeleteFriendConfirmListener implements CustomizeDialogs$IDialogsCallBack {
	final View_LookFriend view;

	DeleteFriendConfirmListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		if (DB_MyFriends.deleteFriend(view.m_ailiaoName)) {
			UserContacts.getInstance().FriendContactList.remove(view.m_ailiaoName);
			view.getBaseActivity().finish();
		}
	}
}
