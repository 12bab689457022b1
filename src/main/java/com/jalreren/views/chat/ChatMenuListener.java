package com.jalreren.views.chat;

import com.cysabex.control.dialogs.CorcerDialog;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;

/**
 * 聊天菜单 (CorcerDialog): 1 加好友, 2 编辑联系人, 4 取消屏蔽, 5 屏蔽, 7 清空聊天记录, 9 查看资料,
 * 10 语音提示; 其他查看资料.
 */
class ChatMenuListener implements CorcerDialog.ICorcerDialogCallBack {
	final View_Chating view;

	ChatMenuListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, CorcerDialog dialog, Object menuItem, Object param) {
		dialog.dismiss();
		switch (menuId) {
		case 1:
			view.onAddFriendClick();
			break;
		case 2:
			view.openContactEditor();
			break;
		case 4:
		case 5:
			view.m_isShield = menuId == 5;
			DB_MyFriends.updateUserShieldState(view.userName, view.m_isShield);
			break;
		case 7:
			if (view.groupId > 0) DB_Messages.DeleteGroupMsg(view.groupId, true);
			else DB_Messages.DeleteAllMsg(view.userName, view.chatType);
			if (view.messageInfoList != null) view.messageInfoList.clear();
			view.refreshMessageList();
			break;
		case 10:
			view.sendMsgSystemTip(1);
			break;
		default:
			view.openContactDetail();
			break;
		}
	}
}
