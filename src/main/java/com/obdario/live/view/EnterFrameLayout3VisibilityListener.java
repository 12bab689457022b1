/*
 * Flags an EnterFrameLayout3 as animating while its animation runs. At the end it clears the flag
 * and hides bigCarView and carImage with INVISIBLE, so both keep their layout space.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EnterFrameLayout3VisibilityListener extends AnimatorListenerAdapter {
    final EnterFrameLayout3 enterLayout;

    EnterFrameLayout3VisibilityListener(EnterFrameLayout3 enterLayout) {
        this.enterLayout = enterLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the flag is cleared either way.
        this.enterLayout.setAnimating(false);
        this.enterLayout.bigCarView.setVisibility(View.INVISIBLE);
        enterLayout.carImage.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.enterLayout.setAnimating(true);
    }
}
