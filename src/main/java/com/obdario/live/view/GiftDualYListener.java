/*
 * Moves the whole gift layout and its numLayout2 vertically by the same Float frame value.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class GiftDualYListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout layout;

    GiftDualYListener(GiftFrameLayout giftFrameLayout) {
        this.layout = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Both setters read the same frame value, so the two views never drift apart.
        this.layout.setTranslationY((Float) animator.getAnimatedValue());
        this.layout.numLayout2.setTranslationY((Float) animator.getAnimatedValue());
    }
}
