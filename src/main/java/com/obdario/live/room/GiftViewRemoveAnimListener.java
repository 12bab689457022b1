package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener that removes the first child view when the animation ends. */
class GiftViewRemoveAnimListener extends AnimatorListenerAdapter {
    final LiveRoomFragment room;

    GiftViewRemoveAnimListener(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (room.danmakuFrameFirst.getChildCount() > 0) {
            room.danmakuFrameFirst.removeViewAt(0);
        }
    }
}
