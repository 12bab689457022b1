package com.jalreren.views.user;

import android.os.Handler;
import android.os.Message;

import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 消息 1: 查询注册状态; 2: 倒计时结束仍未注册, 停止并提示失败.
 */
class MessageHandler extends Handler {
	final UserReg_Onereg activity;

	MessageHandler(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.checkStatus();
		} else if (msg.what == 2) {
			activity.stopCountdown();
			activity.countingDown = false;
			activity.showMessageDialog(Function.GetResourcesString(R.string.loading_error));
		}
	}
}
