package com.obdario.live.streaming.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Plays the shake again while repeat is set and the view's tag is not negative; otherwise the view
 * is put back.
 */
class ShakeEndListener extends AnimatorListenerAdapter {
    final PkView pkView;
    final View view;
    final int styleIndex;
    final long duration;
    final boolean repeat;
    final float[] values;

    ShakeEndListener(PkView pkView, View view, int styleIndex, long duration, boolean repeat, float[] values) {
        this.pkView = pkView;
        this.view = view;
        this.styleIndex = styleIndex;
        this.duration = duration;
        this.repeat = repeat;
        this.values = values;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (repeat && view.getTag() != null && ((Integer) view.getTag()) >= 0) {
            pkView.animateView(view, duration, styleIndex, repeat, values);
        } else {
            view.setTranslationX(0f);
        }
    }
}
