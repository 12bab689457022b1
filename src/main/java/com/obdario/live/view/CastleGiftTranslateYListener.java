/*
 * Copies each float value from its animator into the castle image's vertical translation, so the
 * castle moves along Y as the animation runs.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CastleGiftTranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    final CastleGiftFrameLayout layout;

    CastleGiftTranslateYListener(CastleGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.castleImage.setTranslationY((float) animation.getAnimatedValue());
    }
}
