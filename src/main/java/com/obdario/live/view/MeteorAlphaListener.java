/*
 * Applies each animated float as the opacity of both the star image and the people image, so the
 * two fade in step.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class MeteorAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final MeteorGiftFrameLayout layout;

    MeteorAlphaListener(MeteorGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.starImage.setAlpha((Float) animation.getAnimatedValue());
        this.layout.peopleImage.setAlpha((Float) animation.getAnimatedValue());
    }
}
