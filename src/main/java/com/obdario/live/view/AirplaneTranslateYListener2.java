/*
 * Moves the airplane tail vertically to each animated float, reading the tail straight from the
 * layout rather than through AirplaneStartRunnable.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneTranslateYListener2 implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneTranslateYListener2(AirplaneGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.airplaneTail.setTranslationY((Float) animation.getAnimatedValue());
    }
}
