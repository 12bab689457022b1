package com.obdario.chat.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdario.html.NetworkUtil;

/**
 * Handler on a given Looper that acts only on message what 1. While the activity is not paused and
 * its call view is bound, it starts streaming when the network is available and stops it
 * otherwise.
 */
class StreamingHandler extends Handler {
	    final RTCStreamingActivity activity;
	    StreamingHandler(final RTCStreamingActivity activity, final Looper looper) {
	        super(looper);
	        this.activity = activity;
	    }
	    @Override
	    public void handleMessage(final Message message) {
	        if (message.what != 1) {
	            return;
	        }
	        if (!this.activity.activityPaused && this.activity.bindCallViewState) {
	            final boolean networkAvailable = NetworkUtil.isNetworkAvailable();	
	            if (!networkAvailable) {
	                this.activity.streamingManager.stopStreaming();
	                return;
	            }
	            this.activity.streamingManager.startStreaming();
	        }
	    }
	}
