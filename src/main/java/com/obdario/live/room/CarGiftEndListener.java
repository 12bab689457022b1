/*
 * When a car gift animation ends, including after a cancel, which Android also reports as an end,
 * this waits 500 ms. It then runs ClearCarGiftRunnable to clear the gift and start the next one.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.CarGiftFrameLayout;

class CarGiftEndListener extends AnimatorListenerAdapter {
    final LiveRoomFragment fragment;
    final CarGiftFrameLayout carView;

    CarGiftEndListener(LiveRoomFragment fragment, CarGiftFrameLayout carView) {
        super();
        this.fragment = fragment;
        this.carView = carView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Posting through the view runs the cleanup on the UI thread after the delay.
        this.carView.postDelayed(new ClearCarGiftRunnable(this), 500L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
