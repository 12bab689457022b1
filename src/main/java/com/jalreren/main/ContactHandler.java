package com.jalreren.main;

import android.os.Handler;
import android.os.Message;

/** 3 刷新两个列表, 4 刷新搜索提示和尾部 */
class ContactHandler extends Handler {
	final ActivityContact activity;

	ContactHandler(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		if (msg.what == 3) {
			activity.NotifyContactItem(-1);
		} else if (msg.what == 4) {
			activity.refreshPhoneHint();
			activity.refreshFriendHint();
		}
	}
}
