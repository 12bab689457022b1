package com.jalreren.views.call;

import android.os.CountDownTimer;

/** 无按钮的提示框 (类型 6) 到时自动关闭 */
class DialogCloseTimer extends CountDownTimer {
	final Calling_Activity activity;

	DialogCloseTimer(Calling_Activity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (activity.callDialog != null) {
			activity.callDialog.cancel();
			activity.callDialog = null;
		}
	}
}
