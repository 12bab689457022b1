/*
 * Listens for the gift-animation broadcast on behalf of BaseActivity. Only while the activity is
 * resumed does it queue the intent and ask the activity to dispatch its queue.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

class BaseActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null action, which fails the equals check below, so nothing is
        // queued.
        String action = intent == null ? null : intent.getAction();
        if (ActionConstants.SHOW_GIFT_ANIMATION_ACTION.equals(action) && this.activity.resumed) {
            this.activity.pendingIntents.add(intent);
            this.activity.dispatchPendingIntent();
            AppLogs.printLog(5, "alice", AppHelper.newBuilderFrom("z时间2：").append(System.currentTimeMillis()).append("").toString());
        }
    }
}
