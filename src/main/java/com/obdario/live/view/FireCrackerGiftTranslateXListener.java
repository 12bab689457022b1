/*
 * Sets leftView1's horizontal translation from each frame of a float animator; the animator must
 * produce Float values, or the cast fails.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerGiftTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout layout;

    FireCrackerGiftTranslateXListener(FireCrackerGiftFrameLayout firecrackergiftframelayout) {
        layout = firecrackergiftframelayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.leftView1.setTranslationX(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
