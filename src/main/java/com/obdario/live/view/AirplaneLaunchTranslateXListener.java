package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Moves the launched airplane along X with the animated value.
 */
class AirplaneLaunchTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneStartRunnable owner;

    AirplaneLaunchTranslateXListener(AirplaneStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        this.owner.layout.airplaneView.setTranslationX(value);
    }
}
