package com.jalreren.views.chat;

/** 回到聊天页: 重新读取消息 */
class ResumeLoadThread extends Thread {
	final View_Chating view;

	ResumeLoadThread(View_Chating view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.loadListener.EventActivated(null);
		view.getBaseActivity().runOnUiThread(new ChatLoadedRunnable(view));
	}
}
