package com.jalreren.views.rank.fragments;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.List_HashMap;

/**
 * 后台线程: 取一页在线用户 (参数: 是否第一页, 请求号); 结果 {int[] 总数/用户数/底部数, 用户} 交给 ListHandler,
 * 消息 1 为第一页, 2 为下一页. 请求号已作废时丢弃结果.
 */
class LoadUsersCallBack implements CallBackListener {
	final OnlineListFragment fragment;

	LoadUsersCallBack(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		boolean isNew = (Boolean) args.getSender();
		int token = (Integer) args.getEventAges();
		if (isNew) fragment.m_ConditionInfo.m_pageIndex = 0;
		List_HashMap<String, DB_MyFriends.MyFriendInfo> users = new List_HashMap<String, DB_MyFriends.MyFriendInfo>();
		int[] values = FriendServerHelper.seachUserList(users, fragment.m_ConditionInfo, fragment.m_UsersInfo);
		if (!fragment.isPageLoaded(token)) return;
		fragment.messageHandler.obtainMessage(isNew ? 1 : 2, new Object[] { values, users }).sendToTarget();
	}
}
