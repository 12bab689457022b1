/*
 * Listens to the 2017 fireworks gift animation; when it ends, it posts an AnimRestartTask on the
 * fireworks layout, so the next gift starts after a 500 ms pause rather than at once.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.Fireworks2017GiftFrameLayout;

class FireworksAnimListener extends AnimatorListenerAdapter {

    final VideoChatGiftAnimView animView;
    final Fireworks2017GiftFrameLayout giftLayout;

    FireworksAnimListener(VideoChatGiftAnimView videoChatGiftAnimView, Fireworks2017GiftFrameLayout fireworksGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.giftLayout = fireworksGiftFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The task is run later from the layout's message queue, and it reaches the gift view back
        // through this listener's animView field.
        this.giftLayout.postDelayed(new AnimRestartTask(this), 500L);

    }

}
