/*
 * Per-frame callback that moves the medal layout vertically to the animated Float, in pixels from
 * its laid-out position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class MedalTranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    final MedalGiftFrameLayout layout;

    MedalTranslateYListener(MedalGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layout.medalLayout.setTranslationY((Float) valueAnimator.getAnimatedValue());
    }

}
