/*
 * Chains animations on a MatchView: when the animation this listener is attached to ends, the
 * adapter's default handling runs and then the like animation starts.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MatchViewAnimatorListener extends AnimatorListenerAdapter {
    final MatchView view;

    MatchViewAnimatorListener(MatchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.startLikeAnimation();
    }
}
