/*
 * Proximity listener that turns the speaker off while the sensor reports something near. It turns
 * the speaker back on when the sensor reports far.
 */
package com.obdario.chat.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.calmevik.dorrerel.sua.MyAudioMng;

class SpeakerToggleListener implements ProximityWakeLockManager.DistanceListener {
	SpeakerToggleListener(ChatActivity activity) {

	}

	@Override
	public void onNear() {
		MyAudioMng.setSpeakerOn(false);

	}

	@Override
	public void onFar() {
		MyAudioMng.setSpeakerOn(true);
	}
}
