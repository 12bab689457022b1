/*
 * Fades airplaneEndView by writing each animation frame's value into its alpha, so the driving
 * animator must produce Float values.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftAlphaListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // An alpha of 0 hides the view and an alpha of 1 shows it fully.
        this.layout.airplaneEndView.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
    }
}
