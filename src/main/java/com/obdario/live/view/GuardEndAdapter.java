/*
 * Resets the guard gift layout when its animation ends. It clears showing, stops and hides
 * xingView, hides rootLayout5 and restores guardImage to full opacity for the next run. It also
 * stops, clears and hides the light beams.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GuardEndAdapter extends AnimatorListenerAdapter {
    final GuardGiftFrameLayout owner;

    GuardEndAdapter(GuardGiftFrameLayout guardGiftFrameLayout) {
        this.owner = guardGiftFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.showing = false;
        this.owner.xingView.stopPlayback();
        this.owner.xingView.setVisibility(View.GONE);
        this.owner.rootLayout5.setVisibility(View.GONE);
        this.owner.guardImage.setAlpha(1.0f);
        this.owner.lightBeamView.stopRenderThread();
        this.owner.lightBeamView.clearBeams();
        this.owner.lightBeamView.setVisibility(View.GONE);
    }
}
