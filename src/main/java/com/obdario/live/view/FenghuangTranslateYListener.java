/*
 * Update listener that sets phoenixView's translationY to each animated value. Every frame casts
 * the value to Float, so the animator must be float-valued.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FenghuangTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    final FenghuangGiftFrameLayout frame;

    FenghuangTranslateYListener(FenghuangGiftFrameLayout fenghuangGiftFrameLayout) {
        this.frame = fenghuangGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.phoenixView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
