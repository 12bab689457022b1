/*
 * Applies the animated value to both X and Y scale on each update. A null or negative tag, or a
 * negative index, cancels the run and resets scale to 1.0. Unlike rotation, index 0 still
 * animates, which gives the final run of the ScaleEndListener chain.
 */
package com.obdario.live.utils;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final int index;
    final ValueAnimator animator;

    ScaleUpdateListener(View view, int index, ValueAnimator animator) {
        this.view = view;
        this.index = index;
        this.animator = animator;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.view.getTag() == null || ((Integer) this.view.getTag()).intValue() < 0 || this.index < 0) {
            animator.cancel();
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            return;
        }
        view.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        view.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
