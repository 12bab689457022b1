package com.jalreren.views.chat;

import com.cysabex.dal.DB_Messages;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppTool;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 列表行 (CommChatingAdapter: obj 为消息): 0/3 打开聊天, 1 长按菜单, 2 呼叫, 4 查看资料 (加好友) */
class CommFriendFastCallBack implements FastCallBack {
	final View_CommFriendMessage view;

	CommFriendFastCallBack(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof DB_Messages.MessageInfo)) return;
		DB_Messages.MessageInfo info = (DB_Messages.MessageInfo) agent;
		switch (id) {
		case 1:
			int position = view.messageList == null ? -1 : view.messageList.indexOf(info);
			if (position >= 0) view.showDialogMsgOnLongClick(position);
			break;
		case 2:
			AppTool.AlterDialToCall(view.getBaseActivity(), info.friendUsername);
			break;
		case 4:
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(), ViewIntent.View_LookFriend(info.friendUsername));
			break;
		default:
			ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(),
					ViewIntent.View_Chating(info.friendUsername, info.ShowName, 2));
			break;
		}
	}
}
