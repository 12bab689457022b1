package com.jalreren.views.chat;

import com.cysabex.dal.DB_Messages.MessageInfo;

import java.util.ArrayList;

/** 加载更早的一页消息, 放到列表前面 */
class MoreMessagesThread implements Runnable {
	final View_Chating view;

	MoreMessagesThread(View_Chating view) {
		this.view = view;
	}

	@Override
	public void run() {
		ArrayList<MessageInfo> list = view.messageInfoList;
		long firstId = list != null && list.size() > 0 ? list.get(0)._ID : 0;
		ArrayList<MessageInfo> older = view.messageDb.QueryChatMessages(view.groupId, view.userName, firstId,
				LoadMessagesCallBackListener.PAGE_SIZE);
		if (list != null && older.size() > 0) list.addAll(0, older);
		view.isLoadingMore = false;
		view.uiHandler.sendEmptyMessage(7);
	}
}
