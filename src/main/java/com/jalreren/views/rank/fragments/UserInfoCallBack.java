package com.jalreren.views.rank.fragments;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 设置我在场所中在线 (参数 true) 或隐身.
 */
class UserInfoCallBack implements CallBackListener {
	final OnlineListFragment fragment;

	UserInfoCallBack(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		FriendServerHelper.setSceneOnLineState(Boolean.TRUE.equals(args.getSender()));
	}
}
