package com.obdario.more.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

/**
 * Proximity callbacks: near turns the screen off, far turns it on only while the network is
 * disconnected.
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
        if (!NetworkUtil.getInstance().isConnected()) {
            this.activity.setSpeakerMode(true);
        } else {
            this.activity.setSpeakerMode(false);
        }
    }
}
