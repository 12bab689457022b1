package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener that removes the first child of the bottom frame when the animation ends. */
class GiftViewRemoveAnimListenerB extends AnimatorListenerAdapter {
    final LiveRoomFragment room;

    GiftViewRemoveAnimListenerB(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (room.bottomFrame.getChildCount() > 0) {
            room.bottomFrame.removeViewAt(0);
        }
    }
}
