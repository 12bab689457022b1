/*
 * Update listener that moves shipView vertically by setting translationY to each animated value,
 * which must be a Float because every frame casts it.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class ShipGiftTranslateYAltListener implements ValueAnimator.AnimatorUpdateListener {
    final ShipGiftFrameLayout frame;

    ShipGiftTranslateYAltListener(ShipGiftFrameLayout shipGiftFrameLayout) {
        this.frame = shipGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.shipView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
