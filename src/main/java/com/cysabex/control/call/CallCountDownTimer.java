package com.cysabex.control.call;

import android.os.CountDownTimer;

/**
 * 类型 7 的来电倒计时: 挂断按钮上显示剩余秒数, 到时以 8 (挂断) 回调 m_FastCallBack.
 */
class CallCountDownTimer extends CountDownTimer {
	final CallingDownView view;
	private final CharSequence label;

	CallCountDownTimer(CallingDownView view, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.view = view;
		this.label = view.primaryText.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.primaryText.setText(label + "(" + millisUntilFinished / 1000 + ")");
	}

	@Override
	public void onFinish() {
		view.primaryText.setText(label);
		view.dispatchCallback(8, view.primaryText);
	}
}
