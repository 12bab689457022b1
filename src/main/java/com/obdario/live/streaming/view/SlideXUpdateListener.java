package com.obdario.live.streaming.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view along X with the animated value. It needs a float animator.
 */
class SlideXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PkView pkView;
    final View view;

    SlideXUpdateListener(PkView pkView, View view) {
        this.pkView = pkView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setTranslationX((Float) animation.getAnimatedValue());
    }
}
