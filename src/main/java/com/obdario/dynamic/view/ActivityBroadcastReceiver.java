/*
 * Handles ordered broadcasts for the owning BaseActivity. When the gift-animation action arrives
 * while that activity is resumed, it shows the gift and stops the broadcast.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.tools.AppLogs;

/**
 * Broadcast Receiver
 */
class ActivityBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, and the equals check then fails.
        String action = intent == null ? null : intent.getAction();
        if (ActionConstants.SHOW_GIFT_ANIMATION_ACTION.equals(action) && activity.resumed) {
            activity.showGiftAnimation(intent);
            // abortBroadcast only affects ordered broadcasts, where it keeps lower-priority
            // receivers from also getting the gift.
            abortBroadcast();
            AppLogs.printLog(5, "devtag", "z时间2：" + System.currentTimeMillis());
        }
    }
}
