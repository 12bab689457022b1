/*
 * Moves the owner's bigCarImage vertically, setting its translationY to each Float value the
 * animator yields.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout owner;

    EnterFrameTranslateYUpdateListener(EnterFrameLayout enterFrameLayout) {
        this.owner = enterFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bigCarImage.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
