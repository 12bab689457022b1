/*
 * Implements ProximityWakeLockManager's DistanceListener for Dynamic_Details_Activity and turns
 * sensor readings into calls to updateSpeakerOn. onNear passes false every time.
 */
package com.obdario.dynamic.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class DetailsCallback implements ProximityWakeLockManager.DistanceListener {
    final Dynamic_Details_Activity activity;

    DetailsCallback(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void onNear() {
        Dynamic_Details_Activity dynamic_Details_Activity = this.activity;
        dynamic_Details_Activity.updateSpeakerOn(false);
    }

    @Override
    public void onFar() {
        // When far, the speakerphone turns on unless a headset is plugged.
        if (NetworkUtil.getInstance().isHeadsetPlugged()) {
            Dynamic_Details_Activity dynamic_Details_Activity = this.activity;
            // The headset case also passes false, so a far reading with a headset plugged in
            // leaves the speaker in the same state as a near reading.
            dynamic_Details_Activity.updateSpeakerOn(false);
            return;
        }
        Dynamic_Details_Activity dynamic_Details_Activity2 = this.activity;
        dynamic_Details_Activity2.updateSpeakerOn(true);
    }
}
