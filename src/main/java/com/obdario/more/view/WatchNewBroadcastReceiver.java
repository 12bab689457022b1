/*
 * BroadcastReceiver created for WatchNewActivity whose onReceive compares an intent's action with
 * ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class WatchNewBroadcastReceiver extends BroadcastReceiver {
    WatchNewBroadcastReceiver(WatchNewActivity watchNewActivity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getAction().equals(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION)) {
        }
    }
}
