/*
 * Switches audio output by proximity: speaker mode goes off when something is near and comes back
 * on when it moves away.
 */
package com.obdario.chatroom.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;

class ToggleListener implements ProximityWakeLockManager.DistanceListener {
    final ChatRoomChatActivity activity;

    ToggleListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNear() {
        this.activity.setSpeakerMode(false);
    }

    @Override
    public void onFar() {
        this.activity.setSpeakerMode(true);
    }
}
