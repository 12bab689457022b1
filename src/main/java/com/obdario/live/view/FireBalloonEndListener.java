package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the balloon has flown off, the scene is reset for the next run.
 */
class FireBalloonEndListener extends AnimatorListenerAdapter {
    final FireBalloonGiftFrameLayout layout;

    FireBalloonEndListener(FireBalloonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.resetAnimation();
    }
}
