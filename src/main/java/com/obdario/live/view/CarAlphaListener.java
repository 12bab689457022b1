package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Fades the big entry car in with the animated value, from 0 to 1.
 */
class CarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout3 layout;

    CarAlphaListener(EnterFrameLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.bigCarView.setAlpha((float) animation.getAnimatedValue());
    }
}
