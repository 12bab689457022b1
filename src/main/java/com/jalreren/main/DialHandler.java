package com.jalreren.main;

import android.os.Handler;
import android.os.Message;

/** 拨号页主线程消息: 4 刷新余额和真实号码图标 */
class DialHandler extends Handler {
	final ActivityDial activity;

	DialHandler(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) activity.updateMoneyView();
	}
}
