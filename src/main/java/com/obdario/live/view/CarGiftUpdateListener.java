/*
 * Moves the car layout sideways on each frame of a float animator. It starts each wheel's playback
 * once that wheel's on-screen left edge passes x = 0, so a wheel still off the left edge stays
 * still.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CarGiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarGiftFrameLayout layout;

    CarGiftUpdateListener(CarGiftFrameLayout targetlayout) {
        layout = targetlayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        // The animator must produce Float values, as one built with ofFloat does; otherwise the
        // cast fails.
        layout.carLayout.setTranslationX(((Float) valueanimator.getAnimatedValue()).floatValue());
        if (!layout.wheelBack.isPlaying()) {
            int location[] = new int[2];
            layout.wheelBack.getLocationOnScreen(location);
            if (location[0] > 0) {
                layout.wheelBack.startPlayback();
            }
        }
        if (!layout.wheelFront.isPlaying()) {
            int location1[] = new int[2];
            layout.wheelFront.getLocationOnScreen(location1);
            if (location1[0] > 0) {
                layout.wheelFront.startPlayback();
            }
        }
    }
}
