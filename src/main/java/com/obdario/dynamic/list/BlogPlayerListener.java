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
		fragment.setSpeakerOn(false);
	}
	
	@Override
	public void onFar() {
		if (!NetworkUtil.getInstance().isConnected()) {
			fragment.setSpeakerOn(true);
		} else {
			fragment.setSpeakerOn(false);
		}
	}
}
