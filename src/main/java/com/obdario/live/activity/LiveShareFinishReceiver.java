/*
 * Closes the share activity when the start-live action is broadcast, and ignores every other
 * action.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class LiveShareFinishReceiver extends BroadcastReceiver {

    final LiveShareActivity shareActivity;

    LiveShareFinishReceiver(LiveShareActivity liveShareActivity) {
        this.shareActivity = liveShareActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The comparison is made from the constant's side, so an intent with no action is simply
        // ignored.
        if (intent != null && ActionConstants.START_LIVE_ACTION.equals(intent.getAction())) {
            this.shareActivity.finish();
        }
    }
}
