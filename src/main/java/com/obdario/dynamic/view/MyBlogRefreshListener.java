package com.obdario.dynamic.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class MyBlogRefreshListener implements ProximityWakeLockManager.DistanceListener {
    final MyBlogActivity activity;

    MyBlogRefreshListener(MyBlogActivity myBlogActivity) {
        this.activity = myBlogActivity;
    }

    @Override
    public void onNear() {
        // Near the sensor the speaker is turned off.
        activity.updateSpeakerOn(false);
    }

    @Override
    public void onFar() {
        // Away from the sensor the speaker turns on unless a headset is plugged, and stays off
        // otherwise.
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            activity.updateSpeakerOn(true);
        } else {
            activity.updateSpeakerOn(false);
        }
    }
}
