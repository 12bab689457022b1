package com.jalreren.views.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.net.IMFileTransManager;

/**
 * View_Chating.ChatingNofince: 上传下载进度 (event_tag 为 IMFileTransManager.g_imFileTransResultCode) 交给
 * updateMediaProgress (transAction 0 为上传, msg 为失败时服务器的说明); 新消息 (mid) 属于本会话时加入列表;
 * 每次都刷新列表.
 */
class ChatMessageReceiver extends BroadcastReceiver {
	final View_Chating view;

	ChatMessageReceiver(View_Chating view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		if (intent.getIntExtra("event_tag", 0) == IMFileTransManager.g_imFileTransResultCode) {
			view.updateMediaProgress(intent.getLongExtra("msgID", 0), intent.getStringExtra("phone"),
					intent.getIntExtra("percent", 0), intent.getStringExtra("url"), intent.getStringExtra("filename"),
					intent.getIntExtra("transAction", 0) == 0, intent.getLongExtra("gid", 0), intent.getStringExtra("msg"));
		}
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
