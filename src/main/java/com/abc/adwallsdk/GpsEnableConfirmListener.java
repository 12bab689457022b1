package com.abc.adwallsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.abc.adwallsdk.manage.LocationJsConnectManager;

/**
 * "确认打开 GPS": 打开系统的定位设置.
 */
public class GpsEnableConfirmListener implements DialogInterface.OnClickListener {
	final LocationJsConnectManager manager;

	public GpsEnableConfirmListener(LocationJsConnectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		manager.context.startActivity(intent);
		dialog.dismiss();
	}
}
