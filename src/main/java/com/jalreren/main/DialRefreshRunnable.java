package com.jalreren.main;

/** 在主线程刷新: true 通话记录, false 联系人列表 */
class DialRefreshRunnable implements Runnable {
	final ActivityDial activity;
	final boolean callLog;

	DialRefreshRunnable(ActivityDial activity, boolean callLog) {
		this.activity = activity;
		this.callLog = callLog;
	}

	@Override
	public void run() {
		if (callLog) activity.RefreshListView(true);
		else if (activity.contactAdapter != null) activity.contactAdapter.notifyDataSetChanged();
	}
}
