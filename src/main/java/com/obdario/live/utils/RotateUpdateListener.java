/*
 * Applies the animated value as the view's rotation on each update. It cancels the run and resets
 * rotation to 0 when the tag is null or negative or index is 0 or less, so a run started with
 * index 0 stops at its first update. Cancelling also fires RotateEndListener's onAnimationEnd,
 * which then ends the chain.
 */
package com.obdario.live.utils;

import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.control.tools.AppLogs;

final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final int index;
    final ValueAnimator animator;

    RotateUpdateListener(View view, int index, ValueAnimator animator) {
        this.view = view;
        this.index = index;
        this.animator = animator;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppLogs.printLog(5, "Dana_", "onAnimationUpdate");
        if (this.view.getTag() == null || ((Integer) this.view.getTag()).intValue() < 0 || this.index <= 0) {
            this.view.setRotation(0.0f);
            this.animator.cancel();
            return;
        }
        this.view.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
