/*
 * Sets the castle gift layout's showing flag to true as soon as its animation starts; this
 * listener sets the flag but never clears it.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CastleGiftStartListener extends AnimatorListenerAdapter {

    final CastleGiftFrameLayout layout;

    CastleGiftStartListener(CastleGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        layout.showing = true;
    }
}
