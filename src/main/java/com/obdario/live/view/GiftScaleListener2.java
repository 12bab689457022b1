/*
 * Per-frame callback that scales the number layout uniformly by the animated Float and shows the
 * layout if it is hidden.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class GiftScaleListener2 implements ValueAnimator.AnimatorUpdateListener
{
  final GiftFrameLayout layout;

  GiftScaleListener2(GiftFrameLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    // Each axis reads the animated value separately, and both get the same Float within one frame.
    this.layout.numLayout.setScaleX(((Float)animator.getAnimatedValue()).floatValue());
    this.layout.numLayout.setScaleY(((Float)animator.getAnimatedValue()).floatValue());
    // The view is revealed on the first frame, already at the animated scale.
    if (this.layout.numLayout.getVisibility() != View.VISIBLE)
      this.layout.numLayout.setVisibility(View.VISIBLE);
  }
}
