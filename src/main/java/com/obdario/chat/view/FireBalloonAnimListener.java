/*
 * Listens to the fire-balloon gift animation; when it ends, it calls buildNumberAnimator on the
 * balloon layout, then clears the gift view's play state and plays the next gift at once, with no
 * delay.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.FireBalloonGiftFrameLayout;

class FireBalloonAnimListener extends AnimatorListenerAdapter {

    final VideoChatGiftAnimView animView;
    final FireBalloonGiftFrameLayout giftLayout;

    FireBalloonAnimListener(VideoChatGiftAnimView videoChatGiftAnimView, FireBalloonGiftFrameLayout fireBalloonGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.giftLayout = fireBalloonGiftFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.giftLayout.buildNumberAnimator();
        // The other end listeners in this package use the same clearPlayState then playNextGift
        // pair; keep these two calls in this order.
        VideoChatGiftAnimView.clearPlayState(this.animView);
        this.animView.playNextGift();
    }
}
