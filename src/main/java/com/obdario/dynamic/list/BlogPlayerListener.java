/*
 * Switches the audio route when the proximity sensor changes. When the phone is near, the speaker
 * is turned off. When it is far, the speaker is turned on unless a headset is plugged in.
 */
package com.obdario.dynamic.list;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class BlogPlayerListener implements ProximityWakeLockManager.DistanceListener {
	final DynamicListFragment fragment;
	BlogPlayerListener(DynamicListFragment _f) {
		fragment = _f;
	}
	
	@Override
	public void onNear() {
		fragment.setSpeakerEnabled(false);
	}
	
	@Override
	public void onFar() {
		if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
			fragment.setSpeakerEnabled(true);
		} else {
			fragment.setSpeakerEnabled(false);
		}
	}
}
