/*
 * When the airplane animator finishes, this clears the layout's isPlaying flag and removes
 * airplaneLayout from the screen.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AirplaneGiftEndListener extends AnimatorListenerAdapter {
    final AirplaneGiftFrameLayout layout;

    AirplaneGiftEndListener(AirplaneGiftFrameLayout airplaneGiftFrameLayout) {
        this.layout = airplaneGiftFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cancelling an animator also delivers onAnimationEnd, so the layout reports itself idle
        // after a cancel as well.
        this.layout.isPlaying = false;
        // GONE, unlike INVISIBLE, also gives up the space the layout took.
        this.layout.airplaneLayout.setVisibility(View.GONE);
    }
}
