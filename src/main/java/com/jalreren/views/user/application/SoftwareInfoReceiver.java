package com.jalreren.views.user.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 软件下载进度 ("com.ailiao.goods_software_info": "id", "percent"): 是这个软件时更新下载条.
 */
class SoftwareInfoReceiver extends BroadcastReceiver {
	final View_Make_Software_Info view;

	SoftwareInfoReceiver(View_Make_Software_Info view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getLongExtra("id", 0) == view.softwareId && intent.hasExtra("percent")) {
			view.showProgress(intent.getIntExtra("percent", 0));
		}
	}
}
