package com.jalreren.views.chat;

import com.cysabex.event.FastCallBack;

/** 拉到底: 加载更多 */
class ScrollOverListener2 implements FastCallBack {
	final View_CommFriendMessage view;

	ScrollOverListener2(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		view.loadMore();
	}
}
