package com.jalreren.views.chat;

/** 语音开始播放: 播放动画 */
class ChatPostRunnable implements Runnable {
	final View_Chating view;

	ChatPostRunnable(View_Chating view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.startPlayAnimation();
	}
}
