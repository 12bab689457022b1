/*
 * When its animation starts, this listener places bigCarView of an EnterFrameLayout3 at the given
 * start offsets, so every run begins from the same spot. End, cancel and repeat do nothing.
 */
package com.obdario.live.view;

import android.animation.Animator;

class EnterFrameLayout3TranslateListener implements Animator.AnimatorListener {
    final int startX;
    final int startY;
    final EnterFrameLayout3 layout;

    EnterFrameLayout3TranslateListener(EnterFrameLayout3 layout , int startX , int startY) {
        this.layout = layout;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The int offsets become float translations in pixels, relative to the view's laid-out
        // position.
        this.layout.bigCarView.setTranslationX(startX);
        this.layout.bigCarView.setTranslationY(startY);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
