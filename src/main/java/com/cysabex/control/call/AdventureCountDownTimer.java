package com.cysabex.control.call;

import android.os.CountDownTimer;

/**
 * 超级大冒险按钮的计时: 第 1 步等待结束后按钮变为可用; 第 2 步 (闪烁) 到时后隐藏按钮.
 */
class AdventureCountDownTimer extends CountDownTimer {
	final CallingUpView view;

	AdventureCountDownTimer(CallingUpView view, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (view.adventureStep == 2) {
			view.setCallStateTextForAdventure(4, view.adventureFlag);
		} else {
			view.setCallStateTextForAdventureEnable(true);
		}
	}
}
