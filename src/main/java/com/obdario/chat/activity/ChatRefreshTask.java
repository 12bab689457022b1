/*
 * Timer task that posts the ping manager's tick result to the activity's handler as message 1.
 */
package com.obdario.chat.activity;

import java.util.TimerTask;

class ChatRefreshTask extends TimerTask {
	final NewChatActivity activity;

	ChatRefreshTask(NewChatActivity chatactivity) {
		this.activity=chatactivity;
	}

	@Override
	public void run() {
		try {
			activity.sendHandlerMessage(1, activity.pingManager.tick(false));
		} catch (Exception e) {
			// Any exception from the tick or the send cancels countdownTimer2 and callTimerTask
			// and clears the timer field, and a second failure here is swallowed.
			try {
				if (activity.countdownTimer2 != null) {
					activity.countdownTimer2.cancel();
					activity.callTimerTask.cancel();
					activity.countdownTimer2 = null;
				}
			} catch (Exception e1) {

			}
		}
	}
}
