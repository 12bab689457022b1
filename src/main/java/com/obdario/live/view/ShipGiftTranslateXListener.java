/*
 * Scrolls two sea views as a strip, with the second one screen width to the right of the first. A
 * value of -300 on a 1080 px screen puts them at -300 and 780.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.init.ApplicationBase;

class ShipGiftTranslateXListener implements ValueAnimator.AnimatorUpdateListener {

    final ShipGiftFrameLayout layout;

    ShipGiftTranslateXListener(ShipGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.seaView0.setTranslationX((float) animation.getAnimatedValue());
        layout.seaView1.setTranslationX(ApplicationBase.screenWidth + (float) animation.getAnimatedValue());
    }
}
