package com.jalreren.views.chat;

/** 刷新列表 */
class CommFriendRefreshRunnable implements Runnable {
	final View_CommFriendMessage view;

	CommFriendRefreshRunnable(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.notifyAdapterChanged();
	}
}
