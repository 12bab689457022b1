/*
 * Moves airplaneView vertically by applying each Float frame value as its translationY, an offset
 * in pixels from its laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftTranslateYListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast throws unless the animator was built with float values.
        this.layout.airplaneView.setTranslationY((Float) animator.getAnimatedValue());
    }
}
