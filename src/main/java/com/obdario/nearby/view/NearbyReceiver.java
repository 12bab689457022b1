package com.obdario.nearby.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 有缘页的广播接收（DYNAMIC_MAINTAB_NEW_RED_ACTION）；页面本身对它没有要更新的内容，同 FindActivityNewReceiver。
 */
class NearbyReceiver extends BroadcastReceiver {
    NearbyReceiver(NearByActivityNew activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
