/*
 * Sets rocketView's vertical translation from each frame of a float animator, such as one built
 * with ValueAnimator.ofFloat.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class RocketGiftTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    final RocketGiftFrameLayout layout;

    RocketGiftTranslateYListener(RocketGiftFrameLayout rocketgiftframelayout) {
        layout = rocketgiftframelayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.rocketView.setTranslationY(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
