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
        FenghuangGiftFrameLayout.access$4900(this.frame);
        FenghuangGiftFrameLayout.access$6200(this.frame);
        FenghuangGiftFrameLayout.access$7100(this.frame);
    }
}
