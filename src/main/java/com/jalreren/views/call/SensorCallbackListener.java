package com.jalreren.views.call;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 真心话呼叫开始时在工作线程准备好距离传感器 (onResume 注册) */
class SensorCallbackListener implements CallBackListener {
	final Calling_Activity activity;

	SensorCallbackListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		activity.runOnUiThread(new CallUiRunnable(activity, 0));
	}
}
