package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of the run (or after cancel) the four fireworks stop and hide, the "2017" frames stop
 * through the -1 tag and the layout is hidden and idle.
 */
class FireworksAnimatorListener extends AnimatorListenerAdapter {
    final Fireworks2017GiftFrameLayout layout;

    FireworksAnimatorListener(Fireworks2017GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.centerView.stopPlayback();
        layout.centerView.setVisibility(View.GONE);
        layout.rightView.stopPlayback();
        layout.rightView.setVisibility(View.GONE);
        layout.leftBottomView.stopPlayback();
        layout.leftBottomView.setVisibility(View.GONE);
        layout.leftBottom2View.stopPlayback();
        layout.leftBottom2View.setVisibility(View.GONE);
        layout.yearImage.setTag(-1);
        layout.yearImage.setVisibility(View.GONE);
        layout.showing = false;
        layout.rootLayout4.setVisibility(View.GONE);
    }
}
