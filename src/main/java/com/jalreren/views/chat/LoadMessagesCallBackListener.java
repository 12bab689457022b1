package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.control.adapter.ChatingAdapter;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

import java.util.ArrayList;

/** 打开会话: 工作线程读最近的消息, 主线程换入列表 (建 adapter 并算出显示时间的行) 并标为已读 */
class LoadMessagesCallBackListener implements CallBackListener {
	static final int PAGE_SIZE = 20;
	final View_Chating view;
	ArrayList<MessageInfo> loaded;

	LoadMessagesCallBackListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (view.messageDb == null) view.messageDb = new DB_Messages();
			loaded = view.messageDb.QueryChatMessages(view.groupId, view.userName, 0, PAGE_SIZE);
			return;
		}
		showLoaded();
	}

	void showLoaded() {
		try {
			view.getBaseActivity().GetProgreeDialogs().dismiss();
		} catch (Exception e) {
			// not shown
		}
		ArrayList<MessageInfo> list = loaded;
		loaded = null;
		if (list == null) return;
		view.messageInfoList = list;
		view.chatAdapter = new ChatingAdapter(view.getBaseActivity(), list);
		view.chatAdapter.updateSpaceTimer();
		view.chatAdapter.setAdapterCallBackListener(view.fastCallBack);
		view.messageList.setAdapter(view.chatAdapter);
		view.markListRead(list);
		view.refreshMessageList();
		view.loadSealedTimerMessages();
	}
}
