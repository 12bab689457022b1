/*
 * Copies each animated value of a float animator into the alpha of the owning layout's fadeView.
 * The animator must produce Float values, or the cast fails.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout owner;

    AirplaneAlphaUpdateListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.owner = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.fadeView.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
