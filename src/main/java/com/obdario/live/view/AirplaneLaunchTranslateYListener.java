/*
 * Moves the airplane view vertically to each animated float; AirplaneStartRunnable drives it from
 * 0 up to minus half of its distance.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneLaunchTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneStartRunnable owner;

    AirplaneLaunchTranslateYListener(AirplaneStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        this.owner.layout.airplaneView.setTranslationY(value);
    }
}
