package com.jalreren.views.updatechild;

import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 清空确认 (agent 为所选按钮): 确定时删掉列表中所有用户的消息, 取消所有进场标记 (消息 2).
 */
class OldSceneClearDialogListener implements FastCallBack {
	final View_Chat_OldSceneList view;

	OldSceneClearDialogListener(View_Chat_OldSceneList view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent != SystemEnum.DialogPick.ok) return;
		if (view.messageUsers != null) {
			for (int i = 0; i < view.messageUsers.size(); i++) {
				MyFriendInfo user = view.messageUsers.getIndex(i);
				if (user != null) DB_Messages.DeleteAllMsg(user.loginUsername, 2);
			}
		}
		DB_MyFriends.setAllUserSceneStateDefault();
		view.handler.sendEmptyMessage(2);
	}
}
