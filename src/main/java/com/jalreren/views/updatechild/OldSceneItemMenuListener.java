package com.jalreren.views.updatechild;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;

/**
 * 删除菜单 (项 0): 删掉与这个用户的消息, 取消他的进场标记, 从列表去掉这一行 (消息 1).
 */
class OldSceneItemMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_Chat_OldSceneList view;
	final MyFriendInfo user;
	final int position;

	OldSceneItemMenuListener(View_Chat_OldSceneList view, MyFriendInfo user, int position) {
		this.view = view;
		this.user = user;
		this.position = position;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		if (menuId != 0) return;
		DB_Messages.DeleteAllMsg(user.loginUsername, 2);
		DB_MyFriends.setUserEnterSceneState(String.valueOf(user.AiliaoId), "0");
		view.handler.obtainMessage(1, position, 0).sendToTarget();
	}
}
