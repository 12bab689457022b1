/*
 * Slides the owner's senderLayout horizontally by writing each Float value of the animator into
 * its translationX, relative to where layout placed it.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class BaseGiftTranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseGiftFramelayout owner;

    BaseGiftTranslateXUpdateListener(BaseGiftFramelayout baseGiftFramelayout) {
        this.owner = baseGiftFramelayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.senderLayout.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
