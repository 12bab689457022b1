/*
 * Scales a view uniformly to each animated value and makes it blink, switching opacity between
 * full and zero in 0.15-wide bands, then fading it out linearly from 0.9 to 1.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    /**
     * Only the view is kept; the layout argument is ignored.
     */
    ScaleFadeUpdateListener(GiftFrameLayout layout, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float v = (Float) animation.getAnimatedValue();
        //改变透明度和缩放大小
        this.view.setScaleX(v);
        this.view.setScaleY(v);
        if (v >= 0.9f) {
            // Example: v 0.95 gives opacity 0.5 and v 1.0 gives 0.
            this.view.setAlpha(((1.0f - (Float) animation.getAnimatedValue()) / 0.1f));
        } else if (v > 0 && v < 0.15f) {
            this.view.setAlpha(1.0f);
        } else if (v >= 0.15 && v < 0.3) {
            this.view.setAlpha(0f);
        } else if (v >= 0.3 && v < 0.45) {
            this.view.setAlpha(1f);
        } else if (v >= 0.45 && v < 0.6) {
            this.view.setAlpha(0f);
        } else if (v >= 0.6 && v < 0.75) {
            this.view.setAlpha(1f);
        } else if (v >= 0.75 && v < 0.9) {
            this.view.setAlpha(0f);
        }
    }
}
