/*
 * When the show animation starts, makes the first cloud box and the first cloud visible at 0.92
 * opacity; the end, cancel and repeat callbacks do nothing. Both views get identical visibility
 * and opacity.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.view.View;

class FireBalloonShowListener implements Animator.AnimatorListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonShowListener(FireBalloonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.cloudsBox1.setVisibility(View.VISIBLE);
        layout.cloud1.setVisibility(View.VISIBLE);
        layout.cloudsBox1.setAlpha(0.92f);
        layout.cloud1.setAlpha(0.92f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
