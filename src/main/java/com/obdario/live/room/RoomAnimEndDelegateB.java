/*
 * Calls the room's showNextEnterAnim when an animation ends, so the room can move on to its next
 * entrance animation.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener that forwards to the shared animation-end logic. */
class RoomAnimEndDelegateB extends AnimatorListenerAdapter {
    final LiveRoomFragment room;

    RoomAnimEndDelegateB(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        room.showNextEnterAnim();
    }
}
