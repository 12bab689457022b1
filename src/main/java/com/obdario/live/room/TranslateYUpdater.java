/*
 * Animator update listener that shows the bottom bar if it is hidden, then moves it vertically to
 * the animator's current Float value, so the bar slides while visible.
 */
package com.obdario.live.room;

import android.animation.ValueAnimator;
import android.view.View;

class TranslateYUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LiveRoomFragment fragment;

    TranslateYUpdater(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.fragment.bottomBar.getVisibility() != View.VISIBLE) {
            this.fragment.bottomBar.setVisibility(View.VISIBLE);
        }
        float translateY = (Float) valueAnimator.getAnimatedValue();
        // Translation is applied on every frame, so the bar ends at the animator's final value.
        this.fragment.bottomBar.setTranslationY(translateY);
    }
}
