package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 一键注册的提交 (sender 为号码): 后台线程发出激活短信; 界面线程关闭进度框并开始倒计时查询.
 */
class SubmitCallBackListener implements CallBackListener {
	final UserReg_Onereg activity;

	SubmitCallBackListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.sendActivationSms(activity, activity.regMode, args == null ? null : (String) args.getSender());
			return;
		}
		activity.GetProgreeDialogs().cancel();
		activity.submitButton.setEnabled(true);
		activity.startCountdown();
	}
}
