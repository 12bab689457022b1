/*
 * Handles the player button by submitting a PlaybackRunnable to AsyncTask's shared serial
 * executor, so starting playback runs on a background thread.
 */
package com.obdario.find.activity;

import android.os.AsyncTask;
import android.view.View;

class PlaybackClickListener implements View.OnClickListener {
	final FindActivity activity;

	PlaybackClickListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AsyncTask.execute(new PlaybackRunnable(this));
	}
}
