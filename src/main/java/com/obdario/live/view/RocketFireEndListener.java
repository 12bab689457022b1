package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the ignition flame has grown, the smoke under the rocket appears.
 */
class RocketFireEndListener extends AnimatorListenerAdapter {
    final RocketGiftFrameLayout layout;

    RocketFireEndListener(RocketGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.smokeView.setVisibility(View.VISIBLE);
    }
}
