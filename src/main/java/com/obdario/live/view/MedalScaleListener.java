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
    // Scales the progress view uniformly. The animator must produce Float values.
    this.layout.progressView.setScaleX(((Float)animator.getAnimatedValue()).floatValue());
    this.layout.progressView.setScaleY(((Float)animator.getAnimatedValue()).floatValue());
  }
}
