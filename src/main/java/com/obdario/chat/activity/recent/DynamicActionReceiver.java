/*
 * Applies broadcasts to DynamicFragment's views. A new-fans action sets the new-fans preference
 * and redraws the tab indicator. A notification-setting action hides or shows the tip bar.
 */
package com.obdario.chat.activity.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;

class DynamicActionReceiver extends BroadcastReceiver {

    final DynamicFragment owner;

    DynamicActionReceiver(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals(ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION)) {
            // New fans are recorded only while the first tab is selected; on any other tab the
            // broadcast is ignored.
            if (owner.currentPage == 0) {
                AppUtils.saveBooleanPreference("msg.new.fans", true);
                if (owner.indicator != null) {
                    owner.indicator.notifyDataSetChanged();
                }
            }

        } else if (ActionConstants.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
            // An isopen of 1 hides the tip and 0 shows it; a missing extra defaults to 0, and any
            // other value changes nothing.
            int isopen = intent.getIntExtra("isopen", 0);
            if (isopen == 1) {
                if (owner.recentTipsLayout != null) {
                    owner.recentTipsLayout.setVisibility(View.GONE);
                }
            } else if (isopen == 0) {
                if (owner.recentTipsLayout != null) {
                    owner.recentTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        }


    }
}
