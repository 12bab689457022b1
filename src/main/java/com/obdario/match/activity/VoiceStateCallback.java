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
		if (!NetworkUtil.getInstance().isConnected()) {
			activity.setSpeakerOn(true);
			return;
		} else {
			activity.setSpeakerOn(false);
			return;
		}
	}

	public void onNear()
	{
		activity.setSpeakerOn(false);
	}
}
