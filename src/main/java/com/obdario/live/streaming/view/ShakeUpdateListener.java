package com.obdario.live.streaming.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Shakes the view along X with the animated value. A null or negative tag on the view cancels the
 * animation and puts the view back.
 */
class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PkView pkView;
    final View view;
    final int styleIndex;
    final ValueAnimator animator;

    ShakeUpdateListener(PkView pkView, View view, int styleIndex, ValueAnimator animator) {
        this.pkView = pkView;
        this.view = view;
        this.styleIndex = styleIndex;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (view.getTag() == null || ((Integer) view.getTag()) < 0) {
            animator.cancel();
            view.setTranslationX(0f);
            return;
        }
        view.setTranslationX((Float) valueAnimator.getAnimatedValue());
    }
}
