package com.jalreren.views.user.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 软件下载的进度 (m_Action: "id", "percent"): 更新该软件一行.
 */
class HotSoftwareDownloadReceiver extends BroadcastReceiver {
	final View_Make_Hot_Software view;

	HotSoftwareDownloadReceiver(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra("id", 0);
		if (id == 0 || view.softwareAdapter == null || !intent.hasExtra("percent")) return;
		view.softwareAdapter.Notifiy(id, intent.getIntExtra("percent", 0));
	}
}
