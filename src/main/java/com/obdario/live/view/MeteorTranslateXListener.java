/*
 * Slides the cloud image horizontally to each animated float value, leaving its vertical position
 * and every other view of the layout untouched.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class MeteorTranslateXListener implements ValueAnimator.AnimatorUpdateListener {
    final MeteorGiftFrameLayout layout;

    MeteorTranslateXListener(MeteorGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        layout.cloudImage.setTranslationX(value);
    }
}
