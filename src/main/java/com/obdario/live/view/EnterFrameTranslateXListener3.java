/*
 * Moves the owning EnterFrameLayout's bigCarImage sideways on each animation frame, using the
 * animator's current Float value as the X translation in pixels.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateXListener3
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

  final EnterFrameLayout owner;

  EnterFrameTranslateXListener3(EnterFrameLayout enterframelayout)
  {
    owner = enterframelayout;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueanimator)
  {
    owner.bigCarImage.setTranslationX(((Float)valueanimator.getAnimatedValue()).floatValue());
  }
}
