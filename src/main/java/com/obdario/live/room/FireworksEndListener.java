/*
 * After a fireworks gift animation ends or is cancelled, this waits 500 ms on the fireworks view's
 * message queue. It then runs ClearGiftRunnable, which releases the gift frame and plays the next
 * gift on the UI thread.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.Fireworks2017GiftFrameLayout;

class FireworksEndListener extends AnimatorListenerAdapter {

    final LiveRoomFragment fragment;
    final Fireworks2017GiftFrameLayout fireworksView;

    FireworksEndListener(LiveRoomFragment fragment, Fireworks2017GiftFrameLayout fireworksView) {
        this.fragment = fragment;
        this.fireworksView = fireworksView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.fireworksView.postDelayed(new ClearGiftRunnable(this), 500L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
