package com.jalreren.views.user;

import java.util.TimerTask;

/**
 * 每秒一次: 每 5 秒查询一次验证状态, 60 秒后超时.
 */
class AttestationCountdownTask extends TimerTask {
	final View_Attestation view;

	AttestationCountdownTask(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.countdownSeconds++;
		if (view.countdownSeconds >= 60) {
			cancel();
			view.myHandler.sendEmptyMessage(2);
		} else if (view.countdownSeconds % 5 == 0) {
			view.myHandler.sendEmptyMessage(1);
		}
	}
}
