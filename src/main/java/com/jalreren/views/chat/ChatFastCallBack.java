package com.jalreren.views.chat;

import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.event.FastCallBack;

/** 消息列表 (ChatingAdapter): 5 长按菜单, 21 无缝消息长按, 18 加好友, 19 详情; 点击 (16) 图片 / 语音打开 */
class ChatFastCallBack implements FastCallBack {
	final View_Chating view;

	ChatFastCallBack(View_Chating view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		int index = agent instanceof Integer ? (Integer) agent : -1;
		switch (id) {
		case 5:
			if (index >= 0) view.showDialogMsgOnLongClick(index);
			break;
		case 21:
			if (index >= 0) view.showDialogMsgOnLongClickForSeamless(index);
			break;
		case 18:
			view.onAddFriendClick();
			break;
		case 19:
			view.openContactDetail();
			break;
		default:
			if (index >= 0 && view.chatAdapter != null) {
				MessageInfo item = view.chatAdapter.getItemConvert(index);
				if (item != null) view.BigImageLook(item);
			}
			break;
		}
	}
}
