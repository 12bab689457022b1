package com.jalreren.views.util;

import com.cysabex.dal.DB_MessageFastReply;

/**
 * 读取当前用户的快捷回复, 完成后通知界面刷新.
 */
class LoadSmsThread extends Thread {
	final Chat_AutoSendSms activity;

	LoadSmsThread(Chat_AutoSendSms activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.smsMap = DB_MessageFastReply.getMessage();
		activity.handler.sendEmptyMessage(0);
	}
}
