/*
 * Timer tick: while the layout is selected and LiveRoomFragment is initialized, it posts a
 * GiftFrameRestartTask to the UI thread; otherwise it cancels both this task and its timer, so no
 * further ticks run.
 */
package com.obdario.live.view;

import android.app.Activity;

import com.obdario.live.room.LiveRoomFragment;

import java.util.TimerTask;

class GiftFrameTimerTask extends TimerTask {
	final GiftFrameLayout layout;

	GiftFrameTimerTask(GiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (this.layout.selected && LiveRoomFragment.initialized) {
			((Activity) this.layout.context).runOnUiThread(new GiftFrameRestartTask(this));
		} else if (this.layout.timer != null && this.layout.timerTask != null) {
			this.layout.timerTask.cancel();
			this.layout.timer.cancel();
		}

	}
}
