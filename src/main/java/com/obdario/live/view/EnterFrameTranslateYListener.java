/*
 * Sets the big car view's vertical translation to each float value of its animator; the X listener
 * drives the same view horizontally.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    final EnterFrameLayout3 layout;

    EnterFrameTranslateYListener(EnterFrameLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.bigCarView.setTranslationY((float) animation.getAnimatedValue());
    }
}
