/*
 * Moves airplaneEndView sideways by applying each Float frame value as its translationX, an offset
 * in pixels from its laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftSecondXListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftSecondXListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast throws unless the animator was built with float values.
        this.layout.airplaneEndView.setTranslationX((Float) animator.getAnimatedValue());
    }
}
