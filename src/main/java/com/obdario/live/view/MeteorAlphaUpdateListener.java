/*
 * Sets the star image and the people image to the same animated opacity on every frame; its body
 * matches MeteorAlphaListener.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class MeteorAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MeteorGiftFrameLayout layout;

    MeteorAlphaUpdateListener(MeteorGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.starImage.setAlpha((Float) animation.getAnimatedValue());
        this.layout.peopleImage.setAlpha((Float) animation.getAnimatedValue());
    }
}
