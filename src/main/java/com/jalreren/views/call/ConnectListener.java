package com.jalreren.views.call;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 连接状态变化: 主线程刷新状态图标 */
class ConnectListener implements CallBackListener {
	final Calling_Activity activity;

	ConnectListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		activity.runOnUiThread(new CallUiRunnable(activity, 0));
	}
}
