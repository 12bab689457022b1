package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.contacts.server.GroupChatServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.List_HashMap;

/** 加群成员 (参数 新成员名): 工作线程请求服务器, 结果交给 handler (2 成功, 0 失败 obj 原因) */
class AddMembersCallBack implements CallBackListener {
	final View_Chat_Create view;

	AddMembersCallBack(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper() || eventParameters == null) return;
		String tip = eventParameters.getSender() == null ? "" : eventParameters.getSender().toString();
		if (view.groupMembers == null) view.groupMembers = new List_HashMap<String, Long>();
		EventArges result = GroupChatServerHelper.addUser(view.groupId, tip, view.groupMembers, view.selectedMembers);
		boolean ok = Integer.valueOf(1).equals(result.getSender());
		view.handler.sendMessage(view.handler.obtainMessage(ok ? 2 : 0, result.getEventAges()));
	}
}
