/*
 * Applies the drift animator's float values to the gift image's X translation, reaching the frame
 * through the GiftAnimationEndListener that made it.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftTranslateXListener implements ValueAnimator.AnimatorUpdateListener {

    final GiftAnimationEndListener progressOwner;

    GiftTranslateXListener(GiftAnimationEndListener progressOwner) {
        this.progressOwner = progressOwner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressOwner.frame.giftImageView.setTranslationX((float) animation.getAnimatedValue());
    }
}
