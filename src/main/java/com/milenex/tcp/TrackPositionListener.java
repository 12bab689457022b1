package com.milenex.tcp;

import android.media.AudioTrack;

/**
 * Playback position listener of the call's AudioTrack; SSXXQQTrack sets no marker or period,
 * so nothing is reported.
 */
public class TrackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
	public TrackPositionListener(SSXXQQTrack track) {
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
	}
}
