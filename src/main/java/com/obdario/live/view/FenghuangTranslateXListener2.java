/*
 * Update listener that copies each animated value to phoenixView's translationX. The animator must
 * produce Float values, or the cast fails with a ClassCastException.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FenghuangTranslateXListener2 implements ValueAnimator.AnimatorUpdateListener {
    final FenghuangGiftFrameLayout frame;

    FenghuangTranslateXListener2(FenghuangGiftFrameLayout fenghuangGiftFrameLayout) {
        this.frame = fenghuangGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.phoenixView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
