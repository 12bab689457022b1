/*
 * Handles the gift-animation broadcast for CommonGiftFragmentActivity, acting only while the
 * activity's isVisible flag is set. A null intent has no action and is ignored.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

class CommonGiftReceiver extends BroadcastReceiver {
    final CommonGiftFragmentActivity activity;

    CommonGiftReceiver(CommonGiftFragmentActivity commonGiftFragmentActivity) {
        this.activity = commonGiftFragmentActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ActionConstants.SHOW_GIFT_ANIMATION_ACTION.equals(action) && this.activity.isVisible) {
            this.activity.showGiftFromIntent(intent);
            AppLogs.printLog(5, "alice", AppHelper.newBuilderFrom("z时间2：").append(System.currentTimeMillis()).append("").toString());
            // Aborted after the gift is shown and logged, so lower-priority receivers of an
            // ordered broadcast never get it; while the activity is not visible, the broadcast
            // passes on.
            abortBroadcast();
        }
    }
}
