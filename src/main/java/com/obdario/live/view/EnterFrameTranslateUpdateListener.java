/*
 * On each frame pins bigCarImage to fixed offsets and ignores the animated value, which holds the
 * image still for the animator's duration.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout owner;
    final int offsetY;
    final int offsetX;

    /**
     * The first int becomes offsetY and the second offsetX, the reverse of x, y order.
     */
    EnterFrameTranslateUpdateListener(EnterFrameLayout enterFrameLayout, int i, int i2) {
        this.owner = enterFrameLayout;
        this.offsetY = i;
        this.offsetX = i2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bigCarImage.setTranslationY(this.offsetY);
        this.owner.bigCarImage.setTranslationX(this.offsetX);
    }
}
