package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftTranslateXListener implements ValueAnimator.AnimatorUpdateListener {

    final GiftAnimationEndListener progressOwner;

    GiftTranslateXListener(GiftAnimationEndListener progressOwner) {
        this.progressOwner = progressOwner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressOwner.frame.giftImage.setTranslationX((float) animation.getAnimatedValue());
    }
}
