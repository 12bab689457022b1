/*
 * Copies a ValueAnimator's current float into the view's X and Y scale on each update, so one
 * animated value drives uniform scaling.
 */
package com.obdario.live.utils;

import android.animation.ValueAnimator;
import android.view.View;

final class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    BounceUpdateListener(View view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.setScaleX(floatValue);
        this.view.setScaleY(floatValue);
    }
}
