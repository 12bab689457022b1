package com.obdario.live.view;

import android.animation.ValueAnimator;

/**
 * Scales the large combo number with the animated value. It needs a float animator.
 */
class GiftMultiScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout layout;

    GiftMultiScaleListener(GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        layout.numLayout2.setScaleX(value);
        layout.numLayout2.setScaleY(value);
    }
}
