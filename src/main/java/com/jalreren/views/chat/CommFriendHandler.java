package com.jalreren.views.chat;

import android.os.Handler;
import android.os.Message;

/** 1 加载更多完成 (隐藏进度条), 其他刷新列表 */
class CommFriendHandler extends Handler {
	final View_CommFriendMessage view;

	CommFriendHandler(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) view.showLoadingBar(0);
		view.notifyAdapterChanged();
	}
}
