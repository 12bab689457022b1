package com.jalreren;

import android.content.Intent;

import com.cysabex.init.AppSetting;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.Server.IICallService;

/**
 * 恢复登录凭证后, 让后台服务在后台登录 (IICallService event 2, start + main).
 */
public class AutoLoginThread extends Thread {

	public AutoLoginThread(Main main) {
	}

	@Override
	public void run() {
		Intent intent = new Intent(IICallService.SERVER_NOFINCE);
		intent.putExtra("event_tag", 2);
		intent.putExtra("start", true);
		intent.putExtra("main", true);
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	}
}
