package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Keeps the parked car at the animated alpha while the light blinks.
 */
class CarLightShowListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftFrameLayout layout;

    CarLightShowListener(CarGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.carLayout.setAlpha((float) animation.getAnimatedValue());
    }
}
