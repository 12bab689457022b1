package com.jalreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.jalreren.main.MainTabAction": event 2 (被踢下线) 回到登录界面.
 */
public class MainTabReceiver extends BroadcastReceiver {
	Main main;

	public MainTabReceiver(Main main) {
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("event_tag", -1) == 2) {
			main.defaultLoadActivity(1);
		}
	}
}
