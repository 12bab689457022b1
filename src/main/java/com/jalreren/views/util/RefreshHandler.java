package com.jalreren.views.util;

import android.os.Handler;
import android.os.Message;

/**
 * 快捷回复读取完成后刷新列表.
 */
class RefreshHandler extends Handler {
	final Chat_AutoSendSms activity;

	RefreshHandler(Chat_AutoSendSms activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateUIList();
	}
}
