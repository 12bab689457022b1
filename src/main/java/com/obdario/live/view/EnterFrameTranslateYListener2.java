/*
 * Moves the owning EnterFrameLayout's bigCarImage vertically on each animation frame, using the
 * animator's current Float value as the Y translation in pixels.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateYListener2
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

  final EnterFrameLayout owner;

  EnterFrameTranslateYListener2(EnterFrameLayout enterframelayout)
  {
    owner = enterframelayout;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueanimator)
  {
    owner.bigCarImage.setTranslationY(((Float)valueanimator.getAnimatedValue()).floatValue());
  }
}
