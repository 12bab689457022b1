package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 会话事件: 主线程刷新列表 */
class ChatEventCallBackListener implements CallBackListener {
	final View_Chating view;

	ChatEventCallBackListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.uiHandler.sendEmptyMessage(7);
	}
}
