/*
 * Applies each animated float to the vertical translation of both sea views, so they move up and
 * down together and stay aligned.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class ShipGiftTranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    final ShipGiftFrameLayout layout;

    ShipGiftTranslateYListener(ShipGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.seaView0.setTranslationY((float) animation.getAnimatedValue());
        layout.seaView1.setTranslationY((float) animation.getAnimatedValue());
    }
}
