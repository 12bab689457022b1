/*
 * Drives the alpha of the owning layout's planeView from each frame of a float animator. The value
 * is cast to Float, so only float animators fit.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneAlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout owner;

    AirplaneAlphaUpdateListener2(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.owner = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.planeView.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
