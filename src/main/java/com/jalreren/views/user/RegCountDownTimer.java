package com.jalreren.views.user;

import android.os.CountDownTimer;

/**
 * 验证码等待的倒计时 (type 1 进行中, 0 已停止): 结束时显示其他验证方式.
 */
class RegCountDownTimer extends CountDownTimer {
	final UserReg reg;
	int type;

	RegCountDownTimer(UserReg reg, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.reg = reg;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (type == 1) {
			type = 0;
			reg.showAuthTip(3);
		}
	}
}
