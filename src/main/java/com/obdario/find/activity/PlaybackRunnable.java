/*
 * Starts the playback screen for the FindActivity held by its click listener. It passes a fixed
 * stream path, room name "1", and false for both extCapture and orientation. It runs on an
 * AsyncTask background thread, not the UI thread.
 */
package com.obdario.find.activity;

import android.content.Intent;

import com.obdario.live.player.activity.PlaybackActivity;

class PlaybackRunnable implements Runnable {
	final PlaybackClickListener host;

	PlaybackRunnable(PlaybackClickListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		Intent intent = new Intent(host.activity, PlaybackActivity.class);
		intent.putExtra("videoPath", "rtmp://live-rtmp.example/apptest/stream2");
		intent.putExtra("roomName", "1");
		intent.putExtra("extCapture", false);
		intent.putExtra("orientation", false);
		host.activity.startActivity(intent);
	}
}
