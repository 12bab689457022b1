/*
 * Moves the car layout sideways on each frame while EnterFrameLayout3 is in gift mode, and
 * otherwise moves the car's root layout, so one float animator serves both modes.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout3 layout;

    EnterFrameUpdateListener(EnterFrameLayout3 enterframelayout3) {
        layout = enterframelayout3;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        if (layout.isGiftMode) {
            layout.carLayout.setTranslationX(((Float) valueanimator.getAnimatedValue()).floatValue());
        } else {
            layout.carRootLayout.setTranslationX(((Float) valueanimator.getAnimatedValue()).floatValue());
        }
    }
}
