package com.jalreren.views.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.dal.DB_Messages.MessageInfo;

/**
 * View_Chating.ChatingNofince: 新消息 (mid) 属于本会话时加入列表, 其他 (上传下载进度, 状态) 刷新列表.
 */
class ChatMessageReceiver extends BroadcastReceiver {
	final View_Chating view;

	ChatMessageReceiver(View_Chating view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		long mid = intent.getLongExtra("mid", 0);
		if (mid > 0 && view.messageDb != null && view.getListIndex(mid) < 0) {
			MessageInfo info = view.messageDb.QueryOneInfo(mid, true);
			boolean sameChat = info != null && (view.groupId > 0 ? info.m_Gid == view.groupId
					: info.m_Gid <= 0 && view.userName != null && view.userName.equals(info.friendUsername));
			if (sameChat) {
				view.addMessageToList(info);
				view.markMessageRead(info, true);
			}
		}
		view.refreshMessageList();
	}
}
