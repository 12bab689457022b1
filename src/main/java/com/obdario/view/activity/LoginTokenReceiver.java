/*
 * Listens for the USERLEVEL_LOGIN_WX_ACTION broadcast and copies its token and openid into the
 * LoginActivity it was built with. It then starts that activity's background task and voice-code
 * request, and ignores any other action.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class LoginTokenReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginTokenReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ActionConstants.USERLEVEL_LOGIN_WX_ACTION)) {
            // Clears loginType and sets both fields before the two calls below, so they run with
            // the new values in place.
            this.activity.loginType = "";
            this.activity.accessToken = intent.getStringExtra("token");
            this.activity.openId = intent.getStringExtra("openid");
            this.activity.startBackgroundTask();
            this.activity.requestVoiceCode();
        }

    }
}
