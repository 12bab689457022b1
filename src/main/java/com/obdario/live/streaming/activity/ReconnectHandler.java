/*
 * Handles reconnect messages on the looper it is given. A message whose what is 1 restarts
 * streaming only while the PK activity is not paused and is still streaming; any other message is
 * ignored.
 */
package com.obdario.live.streaming.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obdario.html.NetworkUtil;

class ReconnectHandler extends Handler {
    final CapStreamingPKActivity activity;

    ReconnectHandler(CapStreamingPKActivity capstreamingpkactivity, Looper looper) {
        // The looper passed here decides which thread calls startStreaming.
        super(looper);
        activity = capstreamingpkactivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 1 && !activity.paused && activity.streaming) {
            // With no network the retry is queued again.
            if (!NetworkUtil.isNetworkAvailable()) {
                CapStreamingPKActivity.scheduleReconnect(activity);
                return;
            } else {
                Log.d("CapStreamingActivity", "do reconnecting ...");
                activity.streamingManager.startStreaming();
                return;
            }
        }
    }
}
