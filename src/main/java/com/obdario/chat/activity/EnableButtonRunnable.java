package com.obdario.chat.activity;

/**
 * Re-enables the activity's callButton when run, for posting to a handler or view.
 */
class EnableButtonRunnable implements Runnable {
	    final NewChatActivity activity;
	    EnableButtonRunnable(final NewChatActivity activity) {
	        this.activity = activity;
	    }
	    
	    @Override
	    public void run() {
	        activity.callButton.setEnabled(true);
	    }
	}
