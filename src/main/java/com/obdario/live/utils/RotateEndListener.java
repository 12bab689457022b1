/*
 * Chains rotation runs. When one run ends, it starts the next with index one lower; for example,
 * index 2 starts a run with 1. It resets rotation to 0 instead when the tag is null or negative or
 * no repeats remain.
 */
package com.obdario.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RotateEndListener extends AnimatorListenerAdapter {
    final View view;
    final int index;
    final long duration;
    final float[] values;

    RotateEndListener(View view, int index, long duration, float[] values) {
        this.view = view;
        this.index = index;
        this.duration = duration;
        this.values = values;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.view.getTag() == null || ((Integer) this.view.getTag()).intValue() < 0 || this.index <= 0) {
            this.view.setRotation(0.0f);
            return;
        }
        ImageEffects.startRotation(this.view, this.duration, this.index - 1, values);
    }
}
