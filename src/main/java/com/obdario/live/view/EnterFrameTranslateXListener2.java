package com.obdario.live.view;

import android.animation.ValueAnimator;

final class EnterFrameTranslateXListener2 implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout layout;

    EnterFrameTranslateXListener2(EnterFrameLayout enterFrameLayout) {
        this.layout = enterFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Slides only carLayout horizontally. The value is in pixels.
        this.layout.carLayout.setTranslationX(((Float) animator.getAnimatedValue()).floatValue());
    }
}
