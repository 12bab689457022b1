/*
 * Slides the owner's rightView1 horizontally, the same update as FireCrackerTranslateXListener2:
 * its translationX follows each Float animated value.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerTranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout owner;

    FireCrackerTranslateXUpdateListener(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout) {
        this.owner = fireCrackerGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.rightView1.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
