package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftSourceTransXListener implements ValueAnimator.AnimatorUpdateListener {

    final GiftFrameLayout frame;

    GiftSourceTransXListener(GiftFrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frame.effectView.setSourceTransX((float) animation.getAnimatedValue());
        float fa = ((frame.sourceStartX - (float) animation.getAnimatedValue()) / (frame.sourceStartX - frame.sourceEndX));
        frame.effectView.setAlpha(fa);
    }
}
