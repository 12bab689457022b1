/*
 * Starts the airplane gift's flight. It shows the airplane view, then plays three animators
 * together that slide it left past the screen edge, lift it and fade it in. Each animator's
 * listener writes its value onto the view through this runnable's layout field.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.control.init.ApplicationBase;

class AirplaneFlyRunnable implements Runnable {

    final AirplaneGiftFrameLayout layout;

    final int offsetY;

    AirplaneFlyRunnable(AirplaneGiftFrameLayout layout, int offsetY) {
        super();
        this.layout = layout;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        layout.airplaneView.setVisibility(View.VISIBLE);
        ValueAnimator translateXAnimator = ValueAnimator.ofFloat(new float[]{
                this.layout.startX, -ApplicationBase.screenWidth});
        translateXAnimator.setTarget(layout.airplaneView);
        translateXAnimator.setDuration(3000L);
        translateXAnimator.addUpdateListener(new AirplaneTranslateXListener(this));
        // Unary minus binds first and int division truncates toward zero, so offsetY 101 gives an
        // end value of -50.
        ValueAnimator translateYAnimator = ValueAnimator.ofFloat(new float[]{
                0.0F, -offsetY / 2});
        translateYAnimator.setTarget(layout.airplaneView);
        translateYAnimator.setDuration(3000L);
        translateYAnimator.addUpdateListener(new AirplaneTranslateYListener(this));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(new float[]{
                0.3F, 1.0F});
        alphaAnimator.setTarget(layout.airplaneView);
        // The fade ends after 500 ms while the two 3000 ms moves keep running.
        alphaAnimator.setDuration(500L);
        alphaAnimator.addUpdateListener(new AirplaneAlphaListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateXAnimator).with(translateYAnimator).with(alphaAnimator);
        animatorSet.start();
    }
}
