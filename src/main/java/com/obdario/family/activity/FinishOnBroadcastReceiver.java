/*
 * Closes FamilyShareActivity when the START_LIVE_ACTION broadcast arrives. A null intent or any
 * other action is ignored, so registering it for more actions changes nothing.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class FinishOnBroadcastReceiver extends BroadcastReceiver {
    final FamilyShareActivity activity;

    FinishOnBroadcastReceiver(FamilyShareActivity act) {
        activity = act;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (ActionConstants.START_LIVE_ACTION.equals(intent.getAction())) {
			activity.finish();
		}
	}

}
