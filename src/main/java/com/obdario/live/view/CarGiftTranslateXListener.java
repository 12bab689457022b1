/*
 * Sets the horizontal translation of the CarGiftFrameLayout's inner carLayout view to each
 * animated value. The cast unboxes a Float, so the driving animator must produce floats.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CarGiftTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftFrameLayout carLayout;

    CarGiftTranslateXListener(CarGiftFrameLayout carLayout) {
        this.carLayout = carLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        carLayout.carLayout.setTranslationX((float) animation.getAnimatedValue());
    }
}
