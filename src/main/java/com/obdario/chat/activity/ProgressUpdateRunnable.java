package com.obdario.chat.activity;

/**
 * Sets the progress of the video call's gift multi-view to 100 when run, going through the
 * receiver's activity.
 */
class ProgressUpdateRunnable implements Runnable {
	    final RtcCallReceiver receiver;
	    ProgressUpdateRunnable(final RtcCallReceiver rtcCallReceiver) {
	        this.receiver = rtcCallReceiver;
	    }
	    
	    @Override
	    public void run() {
	        this.receiver.activity.videoCallView.giftMultiView.updateProgress(100);
	    }
	}
