/*
 * Shows the airplane view and launches three animations on it at once: a 3 s horizontal flight, a
 * 3 s climb and a 0.5 s fade-in, each applied through its own update listener.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.control.init.ApplicationBase;

class AirplaneStartRunnable implements Runnable {
    final AirplaneGiftFrameLayout layout;
    final int distance;

    AirplaneStartRunnable(AirplaneGiftFrameLayout layout, int distance) {
        this.layout = layout;
        this.distance = distance;
    }

    @Override
    public void run() {
        layout.airplaneView.setVisibility(View.VISIBLE);
        // The value runs from the layout's startX to minus the screen width, e.g. ending at -1080
        // on a 1080 px screen.
        ValueAnimator animatorTransX = ValueAnimator.ofFloat(layout.startX, -ApplicationBase.screenWidth);
        animatorTransX.setTarget(layout.airplaneView);
        animatorTransX.setDuration(3000L);
        animatorTransX.addUpdateListener(new AirplaneLaunchTranslateXListener(this));


        // Integer division: a distance of 301 gives -150, so the value climbs through half the
        // distance.
        ValueAnimator animatorTransY = ValueAnimator.ofFloat(0f, -distance / 2);
        animatorTransY.setTarget(layout.airplaneView);
        animatorTransY.setDuration(3000L);
        animatorTransY.addUpdateListener(new AirplaneLaunchTranslateYListener(this));

        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(0.3f, 1.0f);
        animatorAlpha.setTarget(layout.airplaneView);
        animatorAlpha.setDuration(500L);
        animatorAlpha.addUpdateListener(new AirplaneAlphaListener2(this));

        AnimatorSet set = new AnimatorSet();
        // All three are started together, so the fade-in ends during the first sixth of the 3 s
        // flight.
        set.play(animatorTransX).with(animatorTransY).with(animatorAlpha);

        set.start();

    }
}
