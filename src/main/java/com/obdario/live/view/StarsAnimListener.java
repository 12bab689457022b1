/*
 * Makes the star view visible when its animation starts and, when it ends, calls starsAnim on the
 * same view again while the layout is selected, so the stars repeat until an end finds selection
 * cleared.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class StarsAnimListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;
    final View view;

    StarsAnimListener(GiftFrameLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (layout.selected) {
            layout.starsAnim(view);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
