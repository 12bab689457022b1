/*
 * On each frame of a Float animator, sets the vertical translation of the GuardGiftFrameLayout's
 * petalImage to the current animated value, in pixels.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardPetalUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuardGiftFrameLayout layout;

    GuardPetalUpdateListener(GuardGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        layout.petalImage.setTranslationY(((Float)valueanimator.getAnimatedValue()).floatValue());
    }
}
