package com.jalreren.Receiver;

import android.content.Intent;

import com.cysabex.init.AppSetting;

/**
 * 处理消息体 (AppReceiver ART211): the intent carries an IM event for the screens; it is forwarded
 * unchanged as the broadcast named by its "action" extra (nothing when there is none).
 */
class IntentHandleThread extends Thread {
	final AppReceiver receiver;
	final Intent intent;

	IntentHandleThread(AppReceiver receiver, Intent intent) {
		super("A_R_IM");
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (intent == null) return;
		String action = intent.getStringExtra("action");
		if (action == null || action.length() == 0) return;
		Intent forward = new Intent(intent);
		forward.setAction(action);
		forward.removeExtra("event_tag");
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, forward);
	}
}
