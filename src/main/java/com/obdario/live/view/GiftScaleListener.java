/*
 * Update listener that applies each animated Float to both scaleX and scaleY of numLayout, so it
 * grows evenly. It also makes numLayout VISIBLE on the first frame that finds it hidden.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class GiftScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout frame;

    GiftScaleListener(GiftFrameLayout giftFrameLayout) {
        this.frame = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.frame.numLayout.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
        this.frame.numLayout.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
        if (this.frame.numLayout.getVisibility() != View.VISIBLE) {
            this.frame.numLayout.setVisibility(View.VISIBLE);
        }
    }
}
