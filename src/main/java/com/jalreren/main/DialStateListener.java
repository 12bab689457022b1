package com.jalreren.main;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 通话状态变化: 重新读取通话记录 */
class DialStateListener implements CallBackListener {
	final ActivityDial activity;

	DialStateListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		activity.runOnUiThread(new DialRefreshRunnable(activity, true));
	}
}
