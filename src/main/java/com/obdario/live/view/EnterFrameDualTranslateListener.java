/*
 * Slides carLayout and carImage sideways together, giving both views the same Float translationX
 * on every animation frame.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class EnterFrameDualTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout layout;

    EnterFrameDualTranslateListener(EnterFrameLayout enterFrameLayout) {
        this.layout = enterFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Both setters read the same frame value, so the two views stay aligned throughout.
        this.layout.carLayout.setTranslationX(((Float) animator.getAnimatedValue()).floatValue());
        this.layout.carImage.setTranslationX(((Float) animator.getAnimatedValue()).floatValue());
    }
}
