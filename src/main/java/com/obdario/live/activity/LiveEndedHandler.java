/*
 * Reacts only to message code 1 by running a HideLayoutRunnable on the activity's UI thread; every
 * other code is ignored.
 */
package com.obdario.live.activity;

import android.os.Handler;
import android.os.Message;

class LiveEndedHandler extends Handler {

    final LiveEndedActivity liveEndedActivity;

    LiveEndedHandler(LiveEndedActivity activity) {
        this.liveEndedActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            this.liveEndedActivity.runOnUiThread(new HideLayoutRunnable(this));
        }
    }
}
