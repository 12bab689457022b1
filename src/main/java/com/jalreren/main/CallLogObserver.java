package com.jalreren.main;

import android.database.ContentObserver;
import android.os.Handler;

/** 系统通话记录变化时重新读取列表 */
class CallLogObserver extends ContentObserver {
	final ActivityDial activity;

	CallLogObserver(ActivityDial activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.RefreshListView(true);
	}
}
