package com.jalreren.main;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 联系人数据变化: 在主线程刷新两个列表 */
class ContactEventCallBack implements CallBackListener {
	final ActivityContact activity;

	ContactEventCallBack(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		activity.handler.sendEmptyMessage(3);
	}
}
