/*
 * Moves airplaneView sideways by writing each Float frame value into translationX, just as
 * AirplaneGiftTranslateXListener does.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftXOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftXOffsetListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is an offset from the view's laid-out position, not an absolute screen
        // coordinate.
        this.layout.airplaneView.setTranslationX((Float) animator.getAnimatedValue());
    }
}
