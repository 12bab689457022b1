package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1: 倒计时每秒减一; 到 0 时按钮恢复为重新发送.
 */
class VerifyTimerHandler extends Handler {
	final View_User_Verify view;

	VerifyTimerHandler(View_User_Verify view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1 || view.updateChild == null) return;
		view.countdown--;
		if (view.countdown > 0) {
			view.updateCodeButton(1);
			sendEmptyMessageDelayed(1, 1000);
		} else {
			view.countdown = 60;
			view.updateCodeButton(0);
		}
	}
}
