/*
 * When the rocket animation ends, clears the layout's showing flag and hides the rocket root with
 * GONE, so it no longer takes layout space.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RocketGiftEndListener extends AnimatorListenerAdapter {

    final RocketGiftFrameLayout layout;

    RocketGiftEndListener(RocketGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.showing = false;
        layout.rocketRoot.setVisibility(View.GONE);
    }
}
