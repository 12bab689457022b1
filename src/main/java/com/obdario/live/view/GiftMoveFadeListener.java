/*
 * Slides the gift layout and numLayout2 vertically while fading them, working out their opacity
 * from the same frame value that moves them.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class GiftMoveFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout layout;

    GiftMoveFadeListener(GiftFrameLayout giftFrameLayout) {
        this.layout = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.layout.setTranslationY((Float) animator.getAnimatedValue());
        // Opacity is (value + 100) / 100, so 0 gives 1, -50 gives 0.5 and -100 gives 0. The frame
        // values are therefore expected to run between 0 and -100.
        this.layout.setAlpha((((Float) animator.getAnimatedValue()).floatValue() + 100.0f) / 100.0f);
        this.layout.numLayout2.setTranslationY((Float) animator.getAnimatedValue());
        this.layout.numLayout2.setAlpha((((Float) animator.getAnimatedValue()).floatValue() + 100.0f) / 100.0f);
    }
}
