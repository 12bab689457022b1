/*
 * Retries streaming on the given Looper when it receives message 1. If the activity is streaming
 * and not paused, it calls startStreaming on the activity's manager. Without a network, it asks
 * the activity to schedule another refresh instead.
 */
package com.obdario.live.streaming.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obdario.html.NetworkUtil;

/**
 * 断线重连 handler
 */
class CapStreamingHandler extends Handler {

    private final CapStreamingActivity activity;

    CapStreamingHandler(CapStreamingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what != 1)
            return;
        // No retry while paused or not streaming; without network the retry is queued again.
        if (!activity.wasPaused && activity.streaming) {
            if (!NetworkUtil.isNetworkAvailable()) {
                activity.scheduleStateRefresh();
                return;
            }
            Log.d("CapStreamingActivity","do reconnecting ...");
            activity.streamingManager.startStreaming();
        }
    }
}
