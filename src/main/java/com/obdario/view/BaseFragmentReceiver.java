/*
 * Receives the gift-animation broadcast for BaseFragmentActivity. While the activity is resumed,
 * it shows the gift straight from the intent and aborts the broadcast.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

class BaseFragmentReceiver extends BroadcastReceiver {
    final BaseFragmentActivity activity;

    BaseFragmentReceiver(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs the resumed flag on every broadcast, before the action is checked.
        AppLogs.printLog(5, "bob", AppHelper.newBuilderFrom("==mOnTop==").append(this.activity.isResumed).toString());
        String action = intent == null ? null : intent.getAction();
        if (ActionConstants.SHOW_GIFT_ANIMATION_ACTION.equals(action) && this.activity.isResumed) {
            this.activity.showGiftFromIntent(intent);
            // Stops an ordered broadcast from reaching lower-priority receivers once this activity
            // has shown the gift.
            abortBroadcast();
            AppLogs.printLog(5, "alice", "z时间2：" + System.currentTimeMillis());
        }
    }
}
