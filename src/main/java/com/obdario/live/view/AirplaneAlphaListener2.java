/*
 * Fades the airplane view on each animation frame, reaching the airplane through the
 * AirplaneStartRunnable that created this listener and its layout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneAlphaListener2 implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneStartRunnable owner;

    AirplaneAlphaListener2(AirplaneStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.layout.airplaneView.setAlpha((Float) animation.getAnimatedValue());
    }
}
