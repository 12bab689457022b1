/*
 * Per-frame callback that copies the animated Float onto the airplane view's alpha, reaching the
 * view through the fly runnable's layout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneAlphaListener implements ValueAnimator.AnimatorUpdateListener
{
  final AirplaneFlyRunnable runnable;

  AirplaneAlphaListener(AirplaneFlyRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    this.runnable.layout.airplaneView.setAlpha(((Float)animator.getAnimatedValue()).floatValue());
  }
}
