/*
 * Per-frame callback that sets the airplane view's vertical translation to the animated Float,
 * reached through the fly runnable's layout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class AirplaneTranslateYListener implements ValueAnimator.AnimatorUpdateListener
{
  final AirplaneFlyRunnable runnable;

  AirplaneTranslateYListener(AirplaneFlyRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    this.runnable.layout.airplaneView.setTranslationY((Float)animator.getAnimatedValue());
  }
}
