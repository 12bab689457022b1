/*
 * Per-frame callback that moves the common gift image vertically to the animated Float offset, in
 * pixels from its laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CommonTranslateYListener implements ValueAnimator.AnimatorUpdateListener {


    final CommonGiftFrameLayout layout;

    CommonTranslateYListener(CommonGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        layout.commonGiftImage.setTranslationY(value);
    }

}
