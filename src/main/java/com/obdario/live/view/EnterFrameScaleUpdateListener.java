/*
 * Scales the owner's bigCarImage evenly by applying each Float value of the animator to both
 * scaleX and scaleY, so 1.0 is natural size and 0.5 is half.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout owner;

    EnterFrameScaleUpdateListener(EnterFrameLayout enterFrameLayout) {
        this.owner = enterFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bigCarImage.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
        this.owner.bigCarImage.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
