package com.obdario.nearby.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class UserInfoNetworkStateListener implements ProximityWakeLockManager.DistanceListener {
    final UserInfoDetailActivity activity;

    UserInfoNetworkStateListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Away from the ear, the speaker is on unless a headset is plugged; near the ear it is always
     * off. isProximityNear mirrors the sensor.
     */
    @Override
    public void onFar() {
        if (NetworkUtil.getInstance().isHeadsetPlugged()) {
            this.activity.setSpeakerMode(false);
        } else {
            this.activity.setSpeakerMode(true);
        }
        this.activity.moreInfoView.isProximityNear = false;
    }

    @Override
    public void onNear() {
        this.activity.setSpeakerMode(false);
        this.activity.moreInfoView.isProximityNear = true;
    }
}
