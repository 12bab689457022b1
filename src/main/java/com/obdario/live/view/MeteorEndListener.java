/*
 * When the meteor animation ends, hides the root layout, clears the showing flag, marks the meteor
 * view's game as over and hides that view; MeteorStartListener reverses the last two steps.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MeteorEndListener extends AnimatorListenerAdapter {

    final MeteorGiftFrameLayout layout;
    MeteorEndListener(MeteorGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.layout.rootLayout6.setVisibility(View.GONE);
        this.layout.showing = false;
        this.layout.meteorView.setGameOver(true);
        this.layout.meteorView.setVisibility(View.GONE);
    }
}
