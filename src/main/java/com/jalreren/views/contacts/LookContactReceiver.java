package com.jalreren.views.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通讯录有变化 ("com.ailiao.lookcontact"): 重新读取这个联系人.
 */
class LookContactReceiver extends BroadcastReceiver {
	final View_LookContact view;

	LookContactReceiver(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.refreshContact();
	}
}
