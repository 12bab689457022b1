package com.jalreren.views.chat;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.dal.DB_Messages.MessageInfo;

/** 无缝对讲消息长按菜单 (tag 消息, tag2 位置): 0 重发, 3 删除 */
class MessageMenuListener2 implements DialogMenu$IDialogsMenuCallBack {
	final View_Chating view;

	MessageMenuListener2(View_Chating view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if (!(dialogMenu.getTag() instanceof MessageInfo)) return;
		MessageInfo msg = (MessageInfo) dialogMenu.getTag();
		int index = dialogMenu.getTag2() instanceof Integer ? (Integer) dialogMenu.getTag2() : -1;
		if (menuId == 0) view.resendMessage(msg);
		else if (menuId == 3) view.deleteMessage(msg, index, false);
	}
}
