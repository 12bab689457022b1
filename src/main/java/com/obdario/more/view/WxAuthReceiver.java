/*
 * Listens for the Wx login broadcast and copies its token and openid onto the income activity.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class WxAuthReceiver extends BroadcastReceiver {


    final MoreMyIncomeActivity activity;

    WxAuthReceiver(MoreMyIncomeActivity morestart) {
        activity = morestart;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // WxBindTask reads these same fields, so they are set before dispatchPendingIntent is
        // called. Broadcasts with other actions are ignored.
        if (intent.getAction().equals(ActionConstants.USERLEVEL_LOGIN_WX_ACTION)) {
            activity.withdrawType = "wx";
            activity.accessToken = intent.getStringExtra("token");
            activity.openId = intent.getStringExtra("openid");
            activity.dispatchPendingIntent();
        }
    }
}
