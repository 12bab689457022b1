/*
 * UI-thread step of the call timer: sets timeText to callPinger.tick(false). When timeText first
 * becomes visible, it also registers a DanmakuTopMarginListener.
 */
package com.obdario.chat.view;

import android.view.View;

class VideoCallTimeUpdater implements Runnable {

	final VideoCallTimerTask task;
	
	VideoCallTimeUpdater(VideoCallTimerTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// The visibility check means the layout listener is added only when the text is revealed,
		// not on every tick.
		if (task.callView.timeText.getVisibility() != View.VISIBLE) {
			task.callView.timeText.setVisibility(View.VISIBLE);
			task.callView.timeText.getViewTreeObserver().addOnGlobalLayoutListener(
					new DanmakuTopMarginListener(VideoCallTimeUpdater.this));
		}
		task.callView.timeText.setText(task.callView.callPinger.tick(false));
	}

}
