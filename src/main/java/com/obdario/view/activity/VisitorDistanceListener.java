/*
 * Routes audio by proximity. Near the ear turns the speaker off, and away turns it on unless a
 * headset is plugged in, in which case the speaker stays off.
 */
package com.obdario.view.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class VisitorDistanceListener implements ProximityWakeLockManager.DistanceListener {
    final VisitorRecordActivity activity;

    VisitorDistanceListener(VisitorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNear() {
        activity.setSpeakerMode(false);
    }

    @Override
    public void onFar() {
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            activity.setSpeakerMode(true);
        } else {
            activity.setSpeakerMode(false);
        }

    }
}
