package com.cysabex.phone;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.util.ShareUtils;

import java.util.ArrayList;

/**
 * 邀请短信: 发送, 并在 Listener 注册后提示发送结果.
 */
public class SMSHelper {
	public static final String SENT_ACTION = "com.jalreren.SMSHelper.sent";

	BroadcastReceiver sentReceiver = null;

	public void Listener(Context context) {
		if (sentReceiver != null) return;
		sentReceiver = new SentReceiver();
		context.registerReceiver(sentReceiver, new IntentFilter(SENT_ACTION));
	}

	public void UNListener(Context context) {
		if (sentReceiver == null) return;
		context.unregisterReceiver(sentReceiver);
		sentReceiver = null;
	}

	/** sentIntent 为 null 时, showPrompt 决定是否提示发送结果 */
	public void SendInviteSms(ArrayList<String> phones, boolean showPrompt, PendingIntent sentIntent) {
		String text = AppData.getInvertMessage(true);
		for (String phone : phones) {
			PendingIntent intent = sentIntent;
			if (intent == null && showPrompt) {
				intent = PendingIntent.getBroadcast(AppSetting.ThisApplication, 0, new Intent(SENT_ACTION), 0);
			}
			ShareUtils.sendSmsMessage(phone, null, text, intent, null);
		}
	}

	static class SentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, getResultCode() == Activity.RESULT_OK ? "短信已发送" : "短信发送失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
