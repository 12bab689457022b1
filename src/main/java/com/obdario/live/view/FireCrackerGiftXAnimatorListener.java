/*
 * Copies each frame value of a float animator into leftView1's horizontal translation; values that
 * are not Float fail the cast.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FireCrackerGiftXAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FireCrackerGiftFrameLayout layout;

    FireCrackerGiftXAnimatorListener(FireCrackerGiftFrameLayout firecrackergiftframelayout) {
        layout = firecrackergiftframelayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.leftView1.setTranslationX(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
