/*
 * Sets the big car view's horizontal translation to each float value of its animator; the Y
 * listener drives the same view vertically.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateXListener implements ValueAnimator.AnimatorUpdateListener {

    final EnterFrameLayout3 layout;

    EnterFrameTranslateXListener(EnterFrameLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.bigCarView.setTranslationX((float) animation.getAnimatedValue());
    }
}
