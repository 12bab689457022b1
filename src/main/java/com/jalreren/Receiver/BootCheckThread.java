package com.jalreren.Receiver;

import android.content.Intent;

import com.cysabex.init.AppSetting;
import com.jalreren.Server.IICallService;

/**
 * After boot with a saved user: once the background service runs, it logs in in the background
 * (IICallService event 2 with "boot", so no network check first).
 */
public class BootCheckThread extends Thread {

	public BootCheckThread(AppReceiver receiver, String threadName) {
		super(threadName);
	}

	@Override
	public void run() {
		if (!IICallService.waitingServerRunCheck(60)) return;
		Intent intent = new Intent(IICallService.SERVER_NOFINCE);
		intent.putExtra("event_tag", 2);
		intent.putExtra("boot", true);
		intent.putExtra("start", true);
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	}
}
