/*
 * Update listener that applies each animated Float value as the horizontal translation of the
 * frame's leftView2.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerTranslateListener implements ValueAnimator.AnimatorUpdateListener{
    final FireCrackerGiftFrameLayout frame;
    FireCrackerTranslateListener(FireCrackerGiftFrameLayout frame){
        this.frame=frame;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frame.leftView2.setTranslationX((Float) animation.getAnimatedValue());
    }
}
