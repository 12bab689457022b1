/*
 * Broadcasts GOTO_LOGIN_NOFINCE_ACTION with event_tag 2, sleeps two seconds, then opens
 * MainTabActivity and finishes the LoadindActivity. The sleep blocks whichever thread runs it.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.SystemClock;

import app.helper.AppHelper;
import com.obdario.action.ActionConstants;

class SplashJumpTask implements Runnable {
	final LoadindActivity activity;

	SplashJumpTask(LoadindActivity loadindActivity) {
		this.activity = loadindActivity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
		intent.putExtra("event_tag", 2);
		activity.sendBroadcast(intent);
		SystemClock.sleep(2000L);
		AppHelper.startActivityFromActivity(activity, MainTabActivity.class);
		activity.finish();
	}
}
