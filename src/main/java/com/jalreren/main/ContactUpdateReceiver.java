package com.jalreren.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ActivityContact.UpdateContactTAG (event_tag): 1 联系人或好友变化 (type: 0 电话, 1 好友, -1 全部;
 * add + aN: 好友加入上方常用栏), 2 上传通讯录后识别出好友 (aN, aI).
 */
class ContactUpdateReceiver extends BroadcastReceiver {
	final ActivityContact activity;

	ContactUpdateReceiver(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		int tag = intent.getIntExtra("event_tag", 0);
		if (tag == 1) {
			if (intent.hasExtra("add"))
				activity.updateFriendHolder(intent.getBooleanExtra("add", true), intent.getStringExtra("aN"), 0);
			activity.NotifyContactItem(intent.getIntExtra("type", -1));
		} else if (tag == 2) {
			activity.NotifyContactItem(-1);
		}
	}
}
