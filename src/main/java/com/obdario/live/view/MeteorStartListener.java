/*
 * At animation start, resets the meteor view's game-over flag to false, starts its thread and
 * shows it, undoing what MeteorEndListener set at the previous end.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MeteorStartListener extends AnimatorListenerAdapter {

    final MeteorGiftFrameLayout layout;

    MeteorStartListener(MeteorGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.layout.meteorView.setGameOver(false);
        this.layout.meteorView.startThread();
        this.layout.meteorView.setVisibility(View.VISIBLE);
    }
}
