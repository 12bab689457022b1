package com.obdario.more.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

/**
 * Proximity callbacks: near turns the speaker off, far turns it on unless a headset is
 * plugged.
 */
class FocusListNetworkListener implements ProximityWakeLockManager.DistanceListener {
    final FocusListActivity activity;

    FocusListNetworkListener(FocusListActivity focusListActivity) {
        this.activity = focusListActivity;
    }

    @Override
    public void onNear() {
        this.activity.setSpeakerMode(false);
    }

    @Override
    public void onFar() {
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            this.activity.setSpeakerMode(true);
        } else {
            this.activity.setSpeakerMode(false);
        }
    }
}
