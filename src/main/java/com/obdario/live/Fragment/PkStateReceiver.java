/*
 * Broadcast receiver whose constructor ignores the given ShareFragment and whose onReceive does
 * nothing.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PkStateReceiver extends BroadcastReceiver {
    PkStateReceiver(ShareFragment fragment) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
