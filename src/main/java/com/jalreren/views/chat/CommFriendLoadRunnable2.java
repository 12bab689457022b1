package com.jalreren.views.chat;

import com.cysabex.dal.DB_Messages;

import java.util.ArrayList;

/** 加载更多 (后台线程): 读 lastMessageId 之前的一页接到列表后面 */
class CommFriendLoadRunnable2 implements Runnable {
	final View_CommFriendMessage view;

	CommFriendLoadRunnable2(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void run() {
		ArrayList<DB_Messages.MessageInfo> more = view.messageDb.QueryCommFriendMessages(view.lastMessageId, CommFriendLoadCallBack.PAGE_SIZE);
		view.loadedCount = more.size();
		if (more.size() > 0) {
			view.lastMessageId = more.get(more.size() - 1)._ID;
			for (DB_Messages.MessageInfo info : more) view.updateReadStatus(info, false);
			if (view.messageList != null) view.messageList.addAll(more);
		}
		view.handler.sendEmptyMessage(1);
	}
}
