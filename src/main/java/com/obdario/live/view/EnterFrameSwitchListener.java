/*
 * Applies each Float frame value as a horizontal translation to one of two views, picked on each
 * frame by the layout's isLuxury flag.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class EnterFrameSwitchListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout layout;

    EnterFrameSwitchListener(EnterFrameLayout enterFrameLayout) {
        this.layout = enterFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The flag is read on every update, so changing it mid-animation switches which view moves
        // and leaves the other view where it stopped.
        if (this.layout.isLuxury) {
            this.layout.carLayout.setTranslationX(((Float) animator.getAnimatedValue()).floatValue());
        } else {
            this.layout.carRootLayout.setTranslationX(((Float) animator.getAnimatedValue()).floatValue());
        }
    }
}
