/*
 * Update listener that moves shipView horizontally by setting translationX to each animated value,
 * which must be a Float because every frame casts it.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class ShipGiftTranslateXListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ShipGiftFrameLayout frame;

    ShipGiftTranslateXListener2(ShipGiftFrameLayout shipGiftFrameLayout) {
        this.frame = shipGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.shipView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
