package com.jalreren.views.chat;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 消息变化: 主线程刷新列表 */
class CommFriendMessageCallBack implements CallBackListener {
	final View_CommFriendMessage view;

	CommFriendMessageCallBack(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.handler.post(view.refreshRunnable);
	}
}
