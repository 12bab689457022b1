/*
 * On the broadcast that stops voice playback, clears isPlayingFromIntent and resets the profile's
 * signsound to idle. Null intents and other actions are ignored.
 */
package com.obdario.nearby.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class UserInfoReceiver extends BroadcastReceiver {
    final UserInfoDetailActivity activity;

    UserInfoReceiver(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (ActionConstants.STOP_VOICE_YINYUAN_TO_USERINFO_ACTION.equals(intent.getAction())) {
                this.activity.isPlayingFromIntent = false;
                this.activity.showSignsoundIdle();
            }
        }
    }
}
