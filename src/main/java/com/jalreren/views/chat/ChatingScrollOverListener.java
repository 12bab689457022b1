package com.jalreren.views.chat;

import com.cysabex.event.FastCallBack;

/** 列表拉到顶: 加载更早的消息 */
class ChatingScrollOverListener implements FastCallBack {
	final View_Chating_UI view;

	ChatingScrollOverListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!view.isLoadingMore) view.getChating().getMoreMessages();
	}
}
