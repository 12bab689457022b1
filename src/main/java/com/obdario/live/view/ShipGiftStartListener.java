/*
 * Sets the ship layout's showing flag when its animation starts; ShipGiftEndListener clears it
 * when the animation ends.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShipGiftStartListener extends AnimatorListenerAdapter {
    final ShipGiftFrameLayout layout;

    ShipGiftStartListener(ShipGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        layout.showing = true;
    }
}
