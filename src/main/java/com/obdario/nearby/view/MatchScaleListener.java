/*
 * Drives the like animation view's size from a float animator, applying each animated value to
 * both axes so the view scales uniformly.
 */
package com.obdario.nearby.view;

import android.animation.ValueAnimator;

class MatchScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final MatchView view;

    MatchScaleListener(MatchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.likeAnimView.setScaleX((Float) animation.getAnimatedValue());
        view.likeAnimView.setScaleY((Float) animation.getAnimatedValue());
    }
}
