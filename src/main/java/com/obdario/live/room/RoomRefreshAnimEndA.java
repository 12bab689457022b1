package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Animator listener that moves on to the next gift when the animation ends. */
class RoomRefreshAnimEndA extends AnimatorListenerAdapter {
    final LiveRoomFragment room;

    RoomRefreshAnimEndA(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        room.releaseGiftFrame();
        room.playNextGift();
    }
}
