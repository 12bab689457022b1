/*
 * Chooses audio output from the proximity sensor. When far, speaker mode is on unless a headset is
 * plugged in; when near, speaker mode is always off.
 */
package com.obdario.match.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

/**
 * 距离传感器的回调
 */
class VoiceStateCallback implements ProximityWakeLockManager.DistanceListener
{
	final BoySearchingActivity activity;
	VoiceStateCallback(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	public void onFar()
	{
		if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
			activity.setSpeakerMode(true);
			return;
		} else {
			activity.setSpeakerMode(false);
			return;
		}
	}

	public void onNear()
	{
		activity.setSpeakerMode(false);
	}
}
