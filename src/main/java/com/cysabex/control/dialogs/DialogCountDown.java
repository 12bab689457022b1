package com.cysabex.control.dialogs;

import android.os.CountDownTimer;

/**
 * CustomizeDialogs.setDownTimer: 倒计时结束后确定按钮可以按.
 */
public class DialogCountDown extends CountDownTimer {
	CustomizeDialogs dialog;

	public DialogCountDown(CustomizeDialogs dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		dialog.positiveButton.setEnabled(true);
	}
}
