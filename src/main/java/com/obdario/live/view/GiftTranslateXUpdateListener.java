/*
 * Slides the owner's whole rootLayout horizontally by setting its translationX to each Float value
 * the animator produces.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftTranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout owner;

    GiftTranslateXUpdateListener(GiftFrameLayout giftFrameLayout) {
        this.owner = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.rootLayout.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
