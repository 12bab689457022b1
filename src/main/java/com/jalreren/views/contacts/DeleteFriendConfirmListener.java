package com.jalreren.views.contacts;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 删除好友的确认: 确定时屏蔽该好友 (与屏蔽同一请求).
 */
class DeleteFriendConfirmListener implements CustomizeDialogs$IDialogsCallBack {
	final View_LookFriend view;

	DeleteFriendConfirmListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok && !view.isShield) {
			view.isShield = false;
			view.roundFriendBack();
		}
	}
}
