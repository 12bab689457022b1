package com.obdario.nearby.view;

import com.obdario.common.proximity.ProximityWakeLockManager.DistanceListener;
import com.obdario.control.util.NetworkUtil;

/**
 * Routes voice-signature audio for NearByUserActivity as the proximity sensor changes.
 */
class NearByLocationListener implements DistanceListener {
    final NearByUserActivity activity;

    NearByLocationListener(NearByUserActivity activity) {
        this.activity = activity;
    }


    /**
     * Near the sensor always turns the speaker off.
     */
    @Override
    public void onNear() {
        activity.setSpeakerMode(false);
    }

    @Override
    public void onFar() {
        // Away from the sensor the speaker is turned on, unless a headset is plugged.
        if (NetworkUtil.getInstance().isHeadsetPlugged()) {
            activity.setSpeakerMode(false);
        } else {
            activity.setSpeakerMode(true);
        }
    }
}
