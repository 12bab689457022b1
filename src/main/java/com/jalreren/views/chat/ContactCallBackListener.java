package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 对方资料变化: 主线程刷新标题栏 */
class ContactCallBackListener implements CallBackListener {
	final View_Chating view;

	ContactCallBackListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.uiHandler.sendEmptyMessage(10);
	}
}
