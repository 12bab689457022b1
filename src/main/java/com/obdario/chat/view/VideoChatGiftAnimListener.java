/*
 * Listens to ordinary gift animations; as soon as one ends, it clears the gift view's play state
 * and starts the next gift, with no delay, unlike the fireworks listener.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class VideoChatGiftAnimListener extends AnimatorListenerAdapter {

    final VideoChatGiftAnimView animView;

    VideoChatGiftAnimListener(VideoChatGiftAnimView videoChatGiftAnimView) {
        this.animView = videoChatGiftAnimView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        VideoChatGiftAnimView.clearPlayState(this.animView);
        this.animView.playNextGift();
    }
}
