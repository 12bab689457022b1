/*
 * Pulses giftStarsView. Each Float frame value sets the scale on both axes, and the opacity peaks
 * at scale 1 and falls off on either side.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class GiftScaleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout layout;

    GiftScaleAlphaListener(GiftFrameLayout giftFrameLayout) {
        this.layout = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.layout.giftStarsView.setScaleX((Float) animator.getAnimatedValue());
        this.layout.giftStarsView.setScaleY((Float) animator.getAnimatedValue());
        // Up to 1 the alpha is (v − 0.7) / 0.3, and above 1 it is (1.3 − v) / 0.3. So 0.7 and 1.3
        // give 0, 0.85 and 1.15 give 0.5, and 1.0 gives 1.
        float valueAlpha =  ((Float) animator.getAnimatedValue()).floatValue() <= 1.0f ? (((Float)animator.getAnimatedValue()).floatValue() - 0.7f )/0.3f
                : (1.3f - ((Float) animator.getAnimatedValue()).floatValue())/0.3f;
        this.layout.giftStarsView.setAlpha(valueAlpha);

    }
}
