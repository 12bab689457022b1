package com.jalreren.main;

import com.cysabex.dal.DB_MyOldCall;

import java.util.ArrayList;

/** 后台匹配归属地, 完成后刷新列表 */
class AreaInfoThread extends Thread {
	final ActivityDial activity;
	final ArrayList<DB_MyOldCall.MyOldCallInfo> list;
	final boolean useCache;

	AreaInfoThread(ActivityDial activity, ArrayList<DB_MyOldCall.MyOldCallInfo> list, boolean useCache) {
		this.activity = activity;
		this.list = list;
		this.useCache = useCache;
	}

	@Override
	public void run() {
		activity.fillAreaInfo(list, useCache);
		activity.runOnUiThread(new DialRefreshRunnable(activity, false));
	}
}
