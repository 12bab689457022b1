/*
 * Broadcast receiver made for the new find screen; it returns at once on a null intent and
 * otherwise only tests the action against DYNAMIC_MAINTAB_NEW_RED_ACTION.
 */
package com.obdario.find.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class FindActivityNewReceiver extends BroadcastReceiver {
    FindActivityNewReceiver(FindActivityNew findActivityNew) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The action is compared but the result is not used.
        intent.getAction().equals(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION);
    }
}
