package com.jalreren.main;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 联系人数据加载完成: 刷新联系人列表 */
class DialDataListener implements CallBackListener {
	final ActivityDial activity;

	DialDataListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		activity.runOnUiThread(new DialRefreshRunnable(activity, false));
	}
}
