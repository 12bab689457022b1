/*
 * Switches the fragment's speaker output as the proximity sensor reports the phone near or away
 * from the ear. Near always turns the speaker off.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;

class RecordStateListener implements ProximityWakeLockManager.DistanceListener {
    final FriendListFragment owner;

    RecordStateListener(FriendListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onNear() {

        // Close to the ear, audio goes to the earpiece.
        this.owner.setSpeakerEnabled(false);

    }

    @Override
    public void onFar() {
        // Away from the ear the speaker is on unless a headset is plugged.
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            this.owner.setSpeakerEnabled(true);
        } else {
            this.owner.setSpeakerEnabled(false);
        }
    }
}
