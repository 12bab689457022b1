package com.jalreren.views.chat;

import com.cysabex.event.FastCallBack;

/** 聊天列表的通用回调: 刷新列表 */
class ChatingFastCallBack implements FastCallBack {
	final View_Chating_UI view;

	ChatingFastCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		view.refreshMessageList();
	}
}
