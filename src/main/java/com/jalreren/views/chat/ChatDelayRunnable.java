package com.jalreren.views.chat;

/** 语音播完: 停止动画, 播下一条 */
class ChatDelayRunnable implements Runnable {
	final View_Chating view;

	ChatDelayRunnable(View_Chating view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.stopPlayAnimation();
		view.playNextSoundInQueue(false);
		view.refreshMessageList();
	}
}
