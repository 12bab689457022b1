/*
 * Refreshes the settings screen on two broadcasts: the auth-photo action reloads user info and
 * rebuilds the title bar, and the refresh action calls dispatchPendingIntent.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;

class MoreSetReceiver extends BroadcastReceiver {
    final MoreSetActivity activity;
    MoreSetReceiver(MoreSetActivity activity) {
         this.activity = activity;
    }
	 @Override
	 public void onReceive(Context context, Intent intent) {
		 if (intent.getAction().equals(ActionConstants.AUTH_PHOTO_ACTION)) {
			 activity.userInfo = ApplicationBase.getUserInfo();
			 activity.initTitleBar();
		 }
		 // A separate if, not else-if, so each action is checked on its own.
		 if (intent.getAction().equals(ActionConstants.MORESET_REFRESH_USERINFO_ACTION)) {
		     activity.dispatchPendingIntent();
		 }
	 }
 }
