package com.jalreren.views.friend;

import android.content.Intent;
import android.os.SystemClock;

import com.cysabex.init.AppSetting;

/**
 * 拨出后稍等, 再发 SHAKE_NOTFINCE_ACTION, 让摇一摇回到可以再摇的状态 (ShakeReceiver).
 */
class DialThread extends Thread {
	final View_SnsScene_Shake view;

	DialThread(View_SnsScene_Shake view) {
		this.view = view;
	}

	@Override
	public void run() {
		SystemClock.sleep(2000);
		AppSetting.ThisApplication.sendBroadcast(new Intent(View_SnsScene_Shake.SHAKE_NOTFINCE_ACTION));
	}
}
