package com.jalreren.views.chat;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.dal.DB_Messages;

/** 消息长按菜单 (项 2 删除; tag 消息) */
class MessageMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_CommFriendMessage view;

	MessageMenuListener(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if (menuId != 2 || !(dialogMenu.getTag() instanceof DB_Messages.MessageInfo)) return;
		DB_Messages.MessageInfo info = (DB_Messages.MessageInfo) dialogMenu.getTag();
		DB_Messages.DeleteOneMsg(info._ID, false, true);
		if (view.messageList != null) view.messageList.remove(info);
		view.notifyAdapterChanged();
	}
}
