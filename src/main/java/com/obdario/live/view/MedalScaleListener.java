package com.obdario.live.view;

import android.animation.ValueAnimator;

class MedalScaleListener implements ValueAnimator.AnimatorUpdateListener
{
  final MedalGiftFrameLayout layout;

  MedalScaleListener(MedalGiftFrameLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    // Scales the lit medal uniformly. The animator must produce Float values.
    this.layout.lightImage.setScaleX(((Float)animator.getAnimatedValue()).floatValue());
    this.layout.lightImage.setScaleY(((Float)animator.getAnimatedValue()).floatValue());
  }
}
