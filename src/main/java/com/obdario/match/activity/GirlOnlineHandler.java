/*
 * Each time message 1 arrives, sets the online screen's status text to the formatted timerId;
 * every other code is ignored.
 */
package com.obdario.match.activity;

import android.os.Handler;
import android.os.Message;

class GirlOnlineHandler extends Handler {
    private final GirlOnlineAcitivity activity;
    GirlOnlineHandler(GirlOnlineAcitivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // A negative timerId cancels the timer and leaves the status text unchanged.
            if (activity.timerId < 0) {
                activity.timer.cancel();
                return;
            }
            String text = activity.formatDuration(activity.timerId);
            activity.statusText.setText(text);
        }
    }

}
