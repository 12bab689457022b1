package com.jalreren.views.rank.fragments;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 向用户 (参数 sender, 帐号) 发好友请求.
 */
class FriendCallBack implements CallBackListener {
	final OnlineListFragment fragment;

	FriendCallBack(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !(args.getSender() instanceof String)) return;
		FriendServerHelper.RequestAddFriend((String) args.getSender(), true);
	}
}
