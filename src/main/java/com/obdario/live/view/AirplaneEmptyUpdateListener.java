/*
 * Update listener that does nothing on any frame and keeps no reference to the layout it receives.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneEmptyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    AirplaneEmptyUpdateListener(AirplaneGiftFrameLayout layout) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
