/*
 * Closes the activity on the main thread when it receives message code 1, which the countdown
 * thread sends; other codes are ignored.
 */
package com.obdario.ranking.views.activitys;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    final PlayVideoActiviy activity;

    FinishHandler(PlayVideoActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.finish();
        }
    }
}
