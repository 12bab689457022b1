/*
 * Switches NearbyFragment's speaker from proximity events: a near reading turns the speaker off,
 * and a far reading turns it on unless a headset is plugged in, in which case it stays off.
 */
package com.obdario.nearby.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class NearbyConnectionListener implements ProximityWakeLockManager.DistanceListener {
    final NearbyFragment owner;

    NearbyConnectionListener(NearbyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onNear() {
        this.owner.setSpeakerEnabled(false);
    }

    @Override
    public void onFar() {
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            this.owner.setSpeakerEnabled(true);
        } else {
            this.owner.setSpeakerEnabled(false);
        }
    }
}
