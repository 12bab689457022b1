/*
 * Keeps the castle gift layout's X and Y scale equal to the animator's current value on every
 * frame, so the animator must produce floats.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class CastleGiftAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final CastleGiftFrameLayout layout;

    CastleGiftAnimListener(CastleGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.castleGiftLayout.setScaleX((float)animation.getAnimatedValue());
        layout.castleGiftLayout.setScaleY((float)animation.getAnimatedValue());
    }
}
