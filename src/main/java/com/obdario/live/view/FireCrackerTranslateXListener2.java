/*
 * Slides the owner's rightView1 horizontally by setting its translationX to each Float value the
 * animator produces.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerTranslateXListener2 implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout owner;

    FireCrackerTranslateXListener2(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout) {
        this.owner = fireCrackerGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.rightView1.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
