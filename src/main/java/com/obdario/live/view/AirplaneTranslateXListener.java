/*
 * Per-frame callback that sets the airplane view's horizontal translation to the animated Float,
 * reached through the fly runnable's layout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneTranslateXListener implements ValueAnimator.AnimatorUpdateListener
{
  final AirplaneFlyRunnable runnable;

  AirplaneTranslateXListener(AirplaneFlyRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    this.runnable.layout.airplaneView.setTranslationX((Float)animator.getAnimatedValue());
  }
}
