/*
 * When the animation starts, places the owner's bigCarImage at the fixed translation given at
 * construction, so it always begins from startX, startY whatever its last position was. The end,
 * cancel and repeat callbacks do nothing.
 */
package com.obdario.live.view;

import android.animation.Animator;

class EnterFrameStartListener implements Animator.AnimatorListener {
    final EnterFrameLayout owner;
    final int startX;
    final int startY;

    EnterFrameStartListener(EnterFrameLayout enterFrameLayout, int i, int i2) {
        this.owner = enterFrameLayout;
        this.startX = i;
        this.startY = i2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.bigCarImage.setTranslationX(this.startX);
        this.owner.bigCarImage.setTranslationY(this.startY);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
