package com.abc.adwallsdk;

import android.content.DialogInterface;

import com.abc.adwallsdk.manage.LocationJsConnectManager;

/**
 * 不打开 GPS: 关闭对话框.
 */
public class GpsEnableCancelListener implements DialogInterface.OnClickListener {
	final LocationJsConnectManager manager;

	public GpsEnableCancelListener(LocationJsConnectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
