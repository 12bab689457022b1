/*
 * Calls handleFollowChange(1) on FocusListActivity when the follow-and-fans change broadcast
 * arrives with "type" 1 and the activity has a selected user. Other actions, other type values and
 * a null intent are ignored.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class FocusListReceiver extends BroadcastReceiver {

    final FocusListActivity listActivity;

    FocusListReceiver(FocusListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ActionConstants.LIVE_FOLLOW_AND_FANS_CHANGE_ACTION.equals(intent.getAction())) {
            // A missing extra reads as 0, which is ignored.
            int follow = intent.getIntExtra("type", 0);
            if (listActivity.selectedUser != null && follow == 1) {
                listActivity.handleFollowChange(1);
            }
        }
    }
}
