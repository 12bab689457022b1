/*
 * Update listener that applies each animated Float value as the horizontal translation of both the
 * frame's carLayout and its carImage, so the two move together.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterTranslateListener implements ValueAnimator.AnimatorUpdateListener{
    final EnterFrameLayout3 frame;
    EnterTranslateListener(EnterFrameLayout3 frame){
        this.frame=frame;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frame.carLayout.setTranslationX((Float) animation.getAnimatedValue());
        frame.carImage.setTranslationX((Float) animation.getAnimatedValue());
    }
}
