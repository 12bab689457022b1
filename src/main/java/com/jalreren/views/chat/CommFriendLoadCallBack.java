package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.control.adapter.CommChatingAdapter;
import com.cysabex.dal.DB_Messages;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

import java.util.ArrayList;

/** 加载第一页: 工作线程读, 主线程建列表并把未读标为已读 */
class CommFriendLoadCallBack implements CallBackListener {
	static final int PAGE_SIZE = 20;
	final View_CommFriendMessage view;
	ArrayList<DB_Messages.MessageInfo> loaded;

	CommFriendLoadCallBack(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			loaded = view.messageDb.QueryCommFriendMessages(0, PAGE_SIZE);
			return;
		}
		ArrayList<DB_Messages.MessageInfo> list = loaded;
		loaded = null;
		if (list == null) return;
		view.messageList = list;
		view.loadedCount = list.size();
		view.lastMessageId = list.size() > 0 ? list.get(list.size() - 1)._ID : 0L;
		for (DB_Messages.MessageInfo info : list) view.updateReadStatus(info, false);
		view.chatAdapter = new CommChatingAdapter(view.getBaseActivity(), list);
		view.chatAdapter.setAdapterCallBackListener(view.fastCallBack);
		view.messageListView.setAdapter(view.chatAdapter);
		view.firstLoad = true;
	}
}
