package com.jalreren.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.tool.AppNewSetting.AppNewTipType;

/**
 * Broadcasts for the settings tab: MoreSetTAG (event_tag 5 or 100001 = the user's header changed:
 * reload it) and "MORE_REDDOT" (location "czld" recharge / "fxal" share: show that red dot).
 */
class SettingReceiver extends BroadcastReceiver {
	final ActivitySetting activity;

	SettingReceiver(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		if ("MORE_REDDOT".equals(intent.getAction())) {
			String location = intent.getStringExtra("location");
			if ("czld".equals(location)) activity.updateRedDots(AppNewTipType.Set_More_Recharge, true);
			else if ("fxal".equals(location)) activity.updateRedDots(AppNewTipType.Set_More_Share, true);
			else activity.updateRedDots(AppNewTipType.NONE, true);
			return;
		}
		int tag = intent.getIntExtra("event_tag", 0);
		if (tag == 5 || tag == 100001) {
			activity.header = null;
			activity.loadHeader(true, false);
		}
	}
}
