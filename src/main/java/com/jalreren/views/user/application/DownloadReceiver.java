package com.jalreren.views.user.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载进度 (m_Action: "id", "percent"): 更新该软件一行.
 */
class DownloadReceiver extends BroadcastReceiver {
	final View_Make_Software_Down_Manager view;

	DownloadReceiver(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("percent")) {
			view.NotifyChangedByView(intent.getLongExtra("id", 0), intent.getIntExtra("percent", 0), false);
		}
	}
}
