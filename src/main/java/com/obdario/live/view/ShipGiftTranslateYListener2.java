/*
 * Update listener that sets shipView's translationY to each animated value. The animator must be
 * float-valued, since every frame casts the value to Float.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class ShipGiftTranslateYListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ShipGiftFrameLayout frame;

    ShipGiftTranslateYListener2(ShipGiftFrameLayout shipGiftFrameLayout) {
        this.frame = shipGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.shipView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
