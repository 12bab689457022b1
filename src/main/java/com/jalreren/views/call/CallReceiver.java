package com.jalreren.views.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calling_Activity.CALL_NOFINCE (event_tag): 4 通话已接通, 5 状态文字 (msg), 7/21 呼叫失败 (msg),
 * 12 真心话匹配到对方 (呼叫对方的 intent), 27 状态文字 (showState); 其他刷新状态图标.
 */
class CallReceiver extends BroadcastReceiver {
	final Calling_Activity activity;

	CallReceiver(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		switch (intent.getIntExtra("event_tag", 0)) {
		case 5:
			activity.showCallText(intent.getStringExtra("msg"));
			break;
		case 7:
		case 21:
			activity.endCallWithText(intent.getStringExtra("msg"));
			break;
		case 12:
			activity.readCallIntent(intent);
			activity.setupCallState();
			break;
		case 27:
			activity.setCallStateText(intent.getStringExtra("showState"));
			break;
		default:
			activity.updateCallStateImage();
			break;
		}
	}
}
