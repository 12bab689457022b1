package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 工作线程读群资料和成员 (界面由 uiHandler 1 / 2 刷新) */
class GroupMemberLoadCallBack implements CallBackListener {
	final View_MessageGroupInfo view;

	GroupMemberLoadCallBack(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.GroupInfo = DB_MessagesGroup.getGoupInfo(view.groupId, false);
		view.m_UserSeleteState = DB_MessagesGroup.getState(view.groupId, 3, true);
		view.setGroupInfo();
		view.ResetOperaMember();
	}
}
