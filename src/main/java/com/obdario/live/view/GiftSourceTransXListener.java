/*
 * Moves the mask view's source along X with each animated value and fades the mask according to
 * progress between startY and endY.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftSourceTransXListener implements ValueAnimator.AnimatorUpdateListener {

    final GiftFrameLayout frame;

    GiftSourceTransXListener(GiftFrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frame.maskView.setSourceTransX((float) animation.getAnimatedValue());
        // Alpha is 0 at startY and 1 at endY. For example, startY 100, endY 0 and a value of 50
        // give 0.5.
        float fa = ((frame.startY - (float) animation.getAnimatedValue()) / (frame.startY - frame.endY));
        frame.maskView.setAlpha(fa);
    }
}
