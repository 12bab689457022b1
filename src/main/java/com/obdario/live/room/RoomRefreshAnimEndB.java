package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener that moves on to the next gift when the animation ends. */
class RoomRefreshAnimEndB extends AnimatorListenerAdapter {
    final LiveRoomFragment room;

    RoomRefreshAnimEndB(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        room.releaseGiftFrame();
        room.playNextGift();
    }
}
