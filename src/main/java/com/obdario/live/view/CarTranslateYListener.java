/*
 * Sets the car image's vertical translation to each float value of its animator, alongside the
 * horizontal slide listener.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CarTranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    final EnterFrameLayout3 layout;

    CarTranslateYListener(EnterFrameLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.carImage.setTranslationY((float) animation.getAnimatedValue());
    }
}
