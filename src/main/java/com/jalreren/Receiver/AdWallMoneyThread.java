package com.jalreren.Receiver;

import android.content.Intent;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;

/**
 * 广告墙积分通知 (AppReceiver ART209): GET HttpInterfaceUri.AdWallMoneyNofince() with username and the
 * intent's "money"/"type" extras, then release AdWallMoneyNotionLock.
 */
class AdWallMoneyThread extends Thread {
	final AppReceiver receiver;
	final Intent intent;

	AdWallMoneyThread(AppReceiver receiver, Intent intent) {
		super("A_R_ADW");
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		try {
			String url = ReceiverHttp.withParam(HttpInterfaceUri.AdWallMoneyNofince(), "username", LoginUserSession.UserName);
			if (intent != null) {
				url = ReceiverHttp.withParam(url, "money", String.valueOf(intent.getIntExtra("money", 0)));
				url = ReceiverHttp.withParam(url, "type", String.valueOf(intent.getIntExtra("type", 0)));
			}
			ReceiverHttp.get(url);
		} finally {
			synchronized (AppReceiver.AdWallMoneyNotionLock) {
				AppReceiver.AdWallMoneyNotionLock = false;
			}
		}
	}
}
