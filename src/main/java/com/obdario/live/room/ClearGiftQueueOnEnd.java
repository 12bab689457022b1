/*
 * Animator listener that, as soon as an animation ends or is cancelled, releases the fragment's
 * gift frame and then calls playNextGift with no delay. The release always runs before the next
 * gift is requested.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ClearGiftQueueOnEnd extends AnimatorListenerAdapter {
    final LiveRoomFragment fragment;

    ClearGiftQueueOnEnd(LiveRoomFragment fragment) {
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
