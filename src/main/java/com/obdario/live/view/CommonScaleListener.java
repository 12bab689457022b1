/*
 * Per-frame callback that sets both scale axes of the common gift image to the animated Float,
 * keeping the image's proportions.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CommonScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final CommonGiftFrameLayout layout;

    CommonScaleListener(CommonGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Float values; any other type fails the cast.
        layout.commonGiftImage.setScaleX((Float) valueAnimator.getAnimatedValue());
        layout.commonGiftImage.setScaleY((Float) valueAnimator.getAnimatedValue());
    }

}
