/*
 * When the animation it listens to starts, launches the star background animation and then the
 * star animation through static helpers on the layout, so both begin with it.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Handler: 普通礼物动画开始事件处理器
 */
class CommonAnimStartHandler extends AnimatorListenerAdapter {


    final CommonGiftFrameLayout layout;

    CommonAnimStartHandler(CommonGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        CommonGiftFrameLayout.playStarBgAnimation(layout);
        CommonGiftFrameLayout.playStarAnimation(layout);
    }
}
