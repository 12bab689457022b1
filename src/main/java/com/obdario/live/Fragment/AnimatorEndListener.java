/*
 * When an animator finishes, this starts the room's pulse animation again unless the room's
 * stopped flag is set, so the pulse keeps looping until stopped becomes true.
 */
package com.obdario.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter { final SVideoRoomView room;
    AnimatorEndListener(SVideoRoomView room) {
        this.room = room;
    }
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!room.stopped)
            SVideoRoomView.startPulseAnimation(room);
    }
}
