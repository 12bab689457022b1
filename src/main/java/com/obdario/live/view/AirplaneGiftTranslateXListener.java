/*
 * Moves airplaneView sideways by applying each Float frame value as its translationX, an offset in
 * pixels from its laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftTranslateXListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast throws unless the animator was built with float values.
        this.layout.airplaneView.setTranslationX((Float) animator.getAnimatedValue());
    }
}
