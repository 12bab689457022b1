/*
 * On each frame of a Float animator, sets the vertical translation of the GuardGiftFrameLayout's
 * petal1Image to the current animated value, in pixels.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardPetal1UpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final GuardGiftFrameLayout layout;

    GuardPetal1UpdateListener(GuardGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        layout.petal1Image.setTranslationY(((Float)valueanimator.getAnimatedValue()).floatValue());
    }

}
