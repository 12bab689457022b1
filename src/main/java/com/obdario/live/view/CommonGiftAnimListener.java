package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps commonGiftLayout INVISIBLE (4) while the animation runs, so it still holds its space in
 * the layout, and shows it at the end.
 */
class CommonGiftAnimListener extends AnimatorListenerAdapter {
    final CommonGiftFrameLayout frame;

    CommonGiftAnimListener(CommonGiftFrameLayout commonGiftFrameLayout) {
        this.frame = commonGiftFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.frame.commonGiftLayout.setVisibility(0);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.frame.commonGiftLayout.setVisibility(4);
    }
}
