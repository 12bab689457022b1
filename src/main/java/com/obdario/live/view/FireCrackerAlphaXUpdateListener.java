/*
 * Slides the owner's rightView2 horizontally by setting its translationX to each Float value of
 * the animator.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerAlphaXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout owner;

    FireCrackerAlphaXUpdateListener(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout) {
        this.owner = fireCrackerGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.rightView2.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
