/*
 * Broadcast receiver for RecentChatActivityNew that raises new-item flags for the tab other than
 * the one selected. A new-fans broadcast sets msg.new.friend when tabIndex is 0. A message-count
 * refresh sets msg.new.msg when tabIndex is 1. Either case then refreshes the indicator if there
 * is one.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;

class RankingBroadcastReceiver extends BroadcastReceiver {
    final RecentChatActivityNew activity;

    RankingBroadcastReceiver(RecentChatActivityNew activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION.equals(intent.getAction())) {
            if (activity.tabIndex == 0) {
                AppUtils.saveBooleanPreference("msg.new.friend", true);
                // The indicator may not exist yet, so the refresh is skipped when it is null; the
                // preference is saved regardless.
                if (activity.indicator != null) {
                    activity.indicator.notifyDataSetChanged();
                }
            }
        } else if (ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction()) && activity.tabIndex == 1) {
            AppUtils.saveBooleanPreference("msg.new.msg", true);
            if (activity.indicator != null) {
                activity.indicator.notifyDataSetChanged();
            }
        }
    }
}
