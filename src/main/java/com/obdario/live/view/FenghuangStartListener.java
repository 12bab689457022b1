/*
 * When the animation starts, launches the phoenix, granule and second granule frame sequences on
 * the given FenghuangGiftFrameLayout, in that order, through that class's static helpers. Nothing
 * runs on end or cancel.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FenghuangStartListener extends AnimatorListenerAdapter {
    final FenghuangGiftFrameLayout frame;

    FenghuangStartListener(FenghuangGiftFrameLayout fenghuangGiftFrameLayout) {
        this.frame = fenghuangGiftFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        FenghuangGiftFrameLayout.playPhoenixFrames(this.frame);
        FenghuangGiftFrameLayout.playGranuleFrames(this.frame);
        FenghuangGiftFrameLayout.playGranule2Frames(this.frame);
    }
}
