package com.jalreren.views.user;

import java.util.TimerTask;

/**
 * 一键注册短信发出后每秒一次: 每 5 秒查询一次注册状态 (消息 1), 60 秒后超时 (消息 2).
 */
class CountdownTask extends TimerTask {
	final UserReg_Onereg activity;

	CountdownTask(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countingDown = true;
		activity.tickCount++;
		activity.elapsedSeconds++;
		if (activity.elapsedSeconds >= 60) {
			cancel();
			activity.myHandler.sendEmptyMessage(2);
		} else if (activity.tickCount % 5 == 0) {
			activity.myHandler.sendEmptyMessage(1);
		}
	}
}
