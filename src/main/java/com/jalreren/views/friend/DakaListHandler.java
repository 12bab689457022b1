package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1: 自动刷新榜单.
 */
class DakaListHandler extends Handler {
	final View_SnsScene_DakaList view;

	DakaListHandler(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) view.requestData();
	}
}
