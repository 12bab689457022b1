package com.obdario.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The ranking tab's receiver for DYNAMIC_MAINTAB_NEW_RED_ACTION; the tab has nothing to update for
 * it, as with NearbyReceiver and FindActivityNewReceiver.
 */
class RankingTabReceiver extends BroadcastReceiver {
    RankingTabReceiver(RankingFragment fragment) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
