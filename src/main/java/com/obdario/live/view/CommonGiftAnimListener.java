/*
 * Keeps the frame's commonGiftLayout INVISIBLE while an animation runs and shows it again when the
 * animation ends. INVISIBLE rather than GONE keeps its space in the layout, so surrounding views
 * do not shift.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CommonGiftAnimListener extends AnimatorListenerAdapter {
    final CommonGiftFrameLayout frame;

    CommonGiftAnimListener(CommonGiftFrameLayout commonGiftFrameLayout) {
        this.frame = commonGiftFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.frame.commonGiftLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.frame.commonGiftLayout.setVisibility(View.INVISIBLE);
    }
}
