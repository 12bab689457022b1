/*
 * Sets bubble2Image's vertical translation from each frame of a float animator; values that are
 * not Float fail the cast.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardGiftXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuardGiftFrameLayout layout;

    GuardGiftXUpdateListener(GuardGiftFrameLayout guardgiftframelayout) {
        layout = guardgiftframelayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.bubble2Image.setTranslationY(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
