/*
 * Sets guardImage's vertical translation from each frame of a float animator, so the animator must
 * be built with ofFloat for the Float cast to hold.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardGiftTUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuardGiftFrameLayout layout;

    GuardGiftTUpdateListener(GuardGiftFrameLayout guardgiftframelayout) {
        layout = guardgiftframelayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.guardImage.setTranslationY(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
