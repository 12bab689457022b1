/*
 * On each frame of a Float animator, sets the vertical translation of the GuardGiftFrameLayout's
 * guardImage to the current animated value, in pixels.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardCenterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuardGiftFrameLayout layout;

    GuardCenterUpdateListener(GuardGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        layout.guardImage.setTranslationY(((Float)valueanimator.getAnimatedValue()).floatValue());
    }
}
