/*
 * Switches the fans screen's audio output on proximity sensor events, turning the speaker on or
 * off.
 */
package com.obdario.more.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class FansRefreshCallback implements ProximityWakeLockManager.DistanceListener {
    final FansListActivity activity;

    FansRefreshCallback(FansListActivity fansListActivity) {
        this.activity = fansListActivity;
    }

    /**
     * Far from the sensor, the speaker is on unless a headset is plugged.
     */
    public void onFar() {
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            this.activity.setSpeakerMode(true);
        } else {
            this.activity.setSpeakerMode(false);
        }
    }

    /**
     * Near always turns speaker mode off, whether or not a headset is plugged in; only onFar
     * checks the headset.
     */
    public void onNear() {
        this.activity.setSpeakerMode(false);
    }
}
