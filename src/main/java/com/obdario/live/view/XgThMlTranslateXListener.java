/*
 * Per-frame callback that sets the fly view's horizontal translation to the animated Float,
 * reaching the view through the airplane start runnable's layout.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class XgThMlTranslateXListener implements ValueAnimator.AnimatorUpdateListener
{
  final AirplaneStartRunnable runnable;

  XgThMlTranslateXListener(AirplaneStartRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    this.runnable.layout.flyView.setTranslationX((Float)animator.getAnimatedValue());
  }
}
