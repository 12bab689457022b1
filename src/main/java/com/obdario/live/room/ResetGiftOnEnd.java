/*
 * Resets gift state when an animation ends or is cancelled: it releases the fragment's gift frame,
 * then calls playNextGift without delay.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetGiftOnEnd extends AnimatorListenerAdapter {
    final LiveRoomFragment fragment;

    ResetGiftOnEnd(LiveRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.fragment.releaseGiftFrame();
        this.fragment.playNextGift();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
