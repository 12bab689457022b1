/*
 * Routes audio by proximity for UserBaseInfoActivity. Near the sensor the speaker is turned off;
 * far from it the speaker is turned on, unless a headset is plugged in.
 */
package com.obdario.view.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class NetworkChangeListener implements ProximityWakeLockManager.DistanceListener {
	final UserBaseInfoActivity activity;

	NetworkChangeListener(UserBaseInfoActivity userBaseInfoActivity) {
		this.activity = userBaseInfoActivity;
	}

	@Override
	public void onNear() {
		activity.setSpeakerMode(false);
	}

	@Override
	public void onFar() {
		if (!NetworkUtil.getInstance().isHeadsetPlugged()){
			activity.setSpeakerMode(true);
		} else {
			activity.setSpeakerMode(false);
		}
	}
}
