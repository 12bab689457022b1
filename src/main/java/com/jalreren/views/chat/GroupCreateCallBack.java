package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.contacts.server.GroupChatServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 建群 (参数 号码, 群名): 工作线程请求服务器, 结果交给 handler (1 成功 obj 群 id, 0 失败 obj 原因) */
class GroupCreateCallBack implements CallBackListener {
	final View_Chat_Create view;

	GroupCreateCallBack(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper() || eventParameters == null) return;
		String groupName = eventParameters.getEventAges() == null ? "" : eventParameters.getEventAges().toString();
		EventArges result = GroupChatServerHelper.CreateGoupChat(groupName, null, view.selectedMembers);
		boolean ok = Boolean.TRUE.equals(result.getSender());
		view.handler.sendMessage(view.handler.obtainMessage(ok ? 1 : 0, result.getEventAges()));
	}
}
