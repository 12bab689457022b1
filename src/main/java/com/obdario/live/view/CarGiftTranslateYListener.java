/*
 * Sets the vertical translation of the CarGiftFrameLayout's inner carLayout view to each animated
 * value. The cast unboxes a Float, so the driving animator must produce floats.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CarGiftTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftFrameLayout carLayout;

    CarGiftTranslateYListener(CarGiftFrameLayout carLayout) {
        this.carLayout = carLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        carLayout.carLayout.setTranslationY((float) animation.getAnimatedValue());
    }
}
