package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class GiftVisibilityListener implements ValueAnimator.AnimatorUpdateListener {
    final GiftFrameLayout frame;

    GiftVisibilityListener(GiftFrameLayout giftFrameLayout) {
        this.frame = giftFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Makes the scale view VISIBLE the first time a frame finds it hidden; later frames
        // skip the call.
        if (this.frame.numLayout.getVisibility() != View.VISIBLE) {
            this.frame.numLayout.setVisibility(View.VISIBLE);
        }
    }
}
