package com.jalreren.views.chat;

import com.cysabex.event.DelegateAgent;

/** 重新加载第一页 */
class CommFriendLoadRunnable implements Runnable {
	final View_CommFriendMessage view;

	CommFriendLoadRunnable(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void run() {
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.loadCallBack, view.loadCallBack);
		agent.executeEvent_Logic_Thread();
	}
}
