/*
 * Broadcast receiver for the WeChat login action: it records loginType "wx" and the token and
 * openid extras on the activity, then starts the third-party login.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class WechatLoginReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    WechatLoginReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ActionConstants.USERLEVEL_LOGIN_WX_ACTION)) {
            this.activity.loginType = "wx";
            this.activity.accessToken = intent.getStringExtra("token");
            this.activity.openId = intent.getStringExtra("openid");
            // Both calls run only after all three fields are set, with requestThirdLogin before
            // startWorkerThread.
            this.activity.requestThirdLogin();
            this.activity.startWorkerThread();
        }
    }
}
