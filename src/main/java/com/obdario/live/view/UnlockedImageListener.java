package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Slides the entry car image along X with the animated value. It needs a float animator.
 */
class UnlockedImageListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout layout;

    UnlockedImageListener(EnterFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.carImage.setTranslationX((Float) animation.getAnimatedValue());
    }
}
