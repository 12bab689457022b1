package com.jalreren.views.chat;

/** 主线程: 把读到的消息交给 LoadMessagesCallBackListener */
class ChatLoadedRunnable implements Runnable {
	final View_Chating view;

	ChatLoadedRunnable(View_Chating view) {
		this.view = view;
	}

	@Override
	public void run() {
		((LoadMessagesCallBackListener) view.loadListener).showLoaded();
	}
}
