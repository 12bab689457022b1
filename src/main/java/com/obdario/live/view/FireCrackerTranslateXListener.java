/*
 * Moves leftView2 sideways by applying each Float frame value from the animator as its
 * translationX.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class FireCrackerTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout layout;

    FireCrackerTranslateXListener(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout) {
        this.layout = fireCrackerGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is an offset in pixels from leftView2's laid-out position, not an absolute
        // coordinate.
        this.layout.leftView2.setTranslationX((Float) animator.getAnimatedValue());
    }
}
