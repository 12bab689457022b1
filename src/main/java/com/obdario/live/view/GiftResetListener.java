package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftResetListener extends AnimatorListenerAdapter {

    final GiftFrameLayout layout;

    GiftResetListener(GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //过渡完成，恢复状态
        if (layout.giftAnimator != null && layout.comboAnimator != null) {
            layout.comboAnimator.cancel();
            layout.giftAnimator.cancel();
            layout.giftAnimator = null;
        }
        layout.isAnimating = false;
        layout.giftList.clear();
        layout.contentLayout.setVisibility(View.INVISIBLE);
        layout.giftImage.setTag(-1);
    }
}
