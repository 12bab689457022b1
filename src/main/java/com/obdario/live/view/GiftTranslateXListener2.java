/*
 * Moves liveGiftLayout sideways by using each Float frame value as its translationX in pixels.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class GiftTranslateXListener2 implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout layout;

    GiftTranslateXListener2(GiftFrameLayout giftFrameLayout) {
        this.layout = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast throws unless the animator was built with float values.
        this.layout.liveGiftLayout.setTranslationX((Float) animator.getAnimatedValue());
    }
}
