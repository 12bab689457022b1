/*
 * Chains scale runs. When one ends, it starts the next with index one lower, so a start index of 2
 * gives three runs: 2, 1 and 0. It stops when the tag is null or negative or index is 0 or less.
 * Then, only if reverse is set, both scales return to 1.0; otherwise the view keeps the last
 * animated scale.
 */
package com.obdario.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

final class ScaleEndListener extends AnimatorListenerAdapter {
    final View view;
    final int index;
    final long duration;
    final boolean reverse;
    final TimeInterpolator interpolator;
    final float[] values;

    ScaleEndListener(View view, int index, long duration, boolean reverse, TimeInterpolator interpolator, float[] values) {
        this.view = view;
        this.index = index;
        this.duration = duration;
        this.reverse = reverse;
        this.interpolator = interpolator;
        this.values = values;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.view.getTag() == null || ((Integer) this.view.getTag()).intValue() < 0 || this.index <= 0) {
            if (this.reverse) {
                this.view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;
            }
            return;
        }
        ImageEffects.startScale(this.view, this.duration, this.index - 1, this.reverse, this.interpolator, values);
    }
}
