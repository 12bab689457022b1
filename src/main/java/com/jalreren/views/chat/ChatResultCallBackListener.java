package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 请求结果: 主线程刷新列表 */
class ChatResultCallBackListener implements CallBackListener {
	final View_Chating view;

	ChatResultCallBackListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.uiHandler.sendEmptyMessage(7);
	}
}
