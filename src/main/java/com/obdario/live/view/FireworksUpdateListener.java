package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * The 2017 run animates a constant value only to time itself, so frames change nothing.
 */
class FireworksUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    FireworksUpdateListener(Fireworks2017GiftFrameLayout layout) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
