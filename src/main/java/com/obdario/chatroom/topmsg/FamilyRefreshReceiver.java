/*
 * Receives the ignore-all broadcast and asks the member list fragment to send operate "2" with
 * "all" as the user id.
 */
package com.obdario.chatroom.topmsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class FamilyRefreshReceiver extends BroadcastReceiver {
    final FamilyMemberListFragment fragment;

    FamilyRefreshReceiver(FamilyMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or a fragment no longer attached to an activity, is ignored.
        if (null == intent || fragment.getActivity() == null) {
            return;
        }
        final String action = intent.getAction();
        if (ActionConstants.APPLY_IGNORE_ALL_ACTION.equals(action)) {
            fragment.handleApply("all", "2");
        }
    }
}
