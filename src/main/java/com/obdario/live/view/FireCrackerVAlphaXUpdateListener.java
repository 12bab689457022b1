/*
 * Slides the owner's rightView2 horizontally, the same update as FireCrackerAlphaXUpdateListener:
 * its translationX follows each Float animated value.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerVAlphaXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout owner;

    FireCrackerVAlphaXUpdateListener(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout) {
        this.owner = fireCrackerGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.rightView2.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
