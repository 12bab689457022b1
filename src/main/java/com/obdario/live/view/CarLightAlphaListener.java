package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Blinks the car light with the animated alpha.
 */
class CarLightAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftFrameLayout layout;

    CarLightAlphaListener(CarGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.carLight.setAlpha((float) animation.getAnimatedValue());
    }
}
