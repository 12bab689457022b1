/*
 * Routes three broadcast actions to the male matching screen: a tip shown as status text, a music
 * on/off switch, and a remote signal to search for the next match. Each matched action returns at
 * once, and any other action is ignored.
 */
package com.obdario.match.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

 //广播接收器
class SearchingBroadcastReceiver extends BroadcastReceiver
{

	final BoySearchingActivity activity;
	SearchingBroadcastReceiver(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	public void onReceive(Context context, Intent intent)
	{
		String contact ;
		if (intent.getAction().equals(ActionConstants.USER_POPTIPS_ACTION)) {
			contact = intent.getStringExtra("contact");
			activity.showStatusText(contact);
			return;
		}

		if (intent.getAction().equals(ActionConstants.USER_OPEN_MUSIC_ACTION)) {
			boolean isOpen = intent.getBooleanExtra("isOpenMusic", false);
			activity.setMusicOpen(isOpen);
			return;
		}

		if (intent.getAction().equals(ActionConstants.USER_REMOTE_INIT_ACTION)) {
			activity.searchNext();
			return;
		}

	}
}
