package com.obdario.live.streaming.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view along Y with the animated value. It needs a float animator.
 */
class SlideYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PkView pkView;
    final View view;

    SlideYUpdateListener(PkView pkView, View view) {
        this.pkView = pkView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setTranslationY((Float) animation.getAnimatedValue());
    }
}
