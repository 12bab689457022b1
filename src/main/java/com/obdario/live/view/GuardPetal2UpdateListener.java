package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Moves the second petal vertically each frame. The animator must produce Float values.
 */
class GuardPetal2UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuardGiftFrameLayout layout;

    GuardPetal2UpdateListener(GuardGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.petal2Image.setTranslationY(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
