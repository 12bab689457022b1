/*
 * Tracks the owner's entry animation: ready is true while it runs and false once it ends, when
 * both car images are hidden.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EnterFrameAnimatorListener extends AnimatorListenerAdapter {
    final EnterFrameLayout owner;

    EnterFrameAnimatorListener(EnterFrameLayout enterFrameLayout) {
        this.owner = enterFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.owner.ready = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.ready = false;
        // Using INVISIBLE, which is not VISIBLE, lets EnterFrameUpdateListener2 load the sprite
        // animation again on the next run.
        this.owner.bigCarImage.setVisibility(View.INVISIBLE);
        this.owner.carImage.setVisibility(View.INVISIBLE);
    }
}
