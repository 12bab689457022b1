/*
 * Moves the owning layout's planeView horizontally by setting its translationX to each Float value
 * of the animator, measured from the view's laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneTranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout owner;

    AirplaneTranslateXUpdateListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.owner = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.planeView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
