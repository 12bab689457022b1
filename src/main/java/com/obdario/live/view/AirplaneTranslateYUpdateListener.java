/*
 * Moves the owning layout's planeView vertically by setting its translationY to each Float value
 * of the animator, measured from the view's laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneTranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout owner;

    AirplaneTranslateYUpdateListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.owner = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.planeView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
