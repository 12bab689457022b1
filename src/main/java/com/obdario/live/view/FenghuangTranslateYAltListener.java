/*
 * Update listener that copies each animated value to phoenixView's translationY. The animator must
 * produce Float values, since every frame casts the value to Float.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FenghuangTranslateYAltListener implements ValueAnimator.AnimatorUpdateListener {
    final FenghuangGiftFrameLayout frame;

    FenghuangTranslateYAltListener(FenghuangGiftFrameLayout fenghuangGiftFrameLayout) {
        this.frame = fenghuangGiftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.phoenixView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
