/*
 * Ignores the animated value: each frame it pins the EnterFrameLayout3 big car view to the fixed X
 * and Y offsets given at construction, holding it still while the animator runs.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout3 layout;
    final int offsetY;
    final int offsetX;

    TranslationUpdateListener(EnterFrameLayout3 layout, int offsetY, int offsetX) {
        this.layout = layout;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.bigCarView.setTranslationY(this.offsetY);
        layout.bigCarView.setTranslationX(this.offsetX);
    }
}
