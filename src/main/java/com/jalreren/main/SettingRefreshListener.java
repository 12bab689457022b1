package com.jalreren.main;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** Refresh on every resume (logic thread): asks the handler to redraw the red dots (message 2). */
class SettingRefreshListener implements CallBackListener {
	final ActivitySetting activity;

	SettingRefreshListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		activity.handler.sendEmptyMessage(2);
	}
}
