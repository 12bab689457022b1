package com.obdario.nearby.view;

import com.obdario.common.proximity.ProximityWakeLockManager.DistanceListener;
import com.obdario.control.util.NetworkUtil;

/**
 * Routes voice-signature audio for YinYuanActivity as the proximity sensor changes.
 */
class YinYuanLocationListener implements DistanceListener {
    final YinYuanActivity activity;

    YinYuanLocationListener(YinYuanActivity activity) {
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
        // The speaker stays off while the network is available and is turned on only when it is
        // not.
        if (NetworkUtil.getInstance().isConnected()) {
            activity.setSpeakerMode(false);
        } else {
            activity.setSpeakerMode(true);
        }
    }
}
