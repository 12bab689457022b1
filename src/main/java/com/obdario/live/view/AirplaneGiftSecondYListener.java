/*
 * Moves airplaneEndView vertically by applying each Float frame value as its translationY, an
 * offset in pixels from its laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class AirplaneGiftSecondYListener implements ValueAnimator.AnimatorUpdateListener {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftSecondYListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast throws unless the animator was built with float values.
        this.layout.airplaneEndView.setTranslationY((Float) animator.getAnimatedValue());
    }
}
