/*
 * Registered with ProximityWakeLockManager in onCreate and cleared in onDestroy, it maps proximity
 * events to applyAudioRoute. Near always passes false. Far passes true only when NetworkUtil
 * reports no headset plugged, so a plugged headset gives false in both cases.
 */
package com.obdario.more.view;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

/**
 * 距离感应回调：贴近或远离听筒时切换音频输出
 */
class LikeListNetworkListener implements ProximityWakeLockManager.DistanceListener {
    final LikeListActivity activity;

    LikeListNetworkListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNear() {
        // 贴近听筒
        activity.applyAudioRoute(false);
    }

    @Override
    public void onFar() {
        // 远离听筒
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            activity.applyAudioRoute(true);
        } else {
            activity.applyAudioRoute(false);
        }
    }
}
