package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.contacts.server.GroupChatServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 移除群成员 (参数 用户名): 工作线程请求服务器, 成功后主线程移出表格 */
class MemberRemoveCallBack implements CallBackListener {
	final View_MessageGroupInfo view;
	boolean removed;

	MemberRemoveCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (eventParameters == null || !(eventParameters.getSender() instanceof String)) return;
		String name = (String) eventParameters.getSender();
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Long id = view.m_GroupMemberMap == null ? null : view.m_GroupMemberMap.get(name);
			removed = Integer.valueOf(1).equals(GroupChatServerHelper.removeUser(view.groupId, name, id == null ? 0L : id).getSender());
			return;
		}
		if (removed) view.removeMember(name, false);
	}
}
