/*
 * Moves airplaneView vertically by writing each Float frame value into translationY, just as
 * AirplaneGiftTranslateYListener does.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftYOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftYOffsetListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is an offset from the view's laid-out position, not an absolute screen
        // coordinate.
        this.layout.airplaneView.setTranslationY((Float) animator.getAnimatedValue());
    }
}
