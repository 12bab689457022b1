/*
 * Animator listener that, when a gift animation finishes, frees the owning view and starts its
 * next queued gift.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimEndListener extends AnimatorListenerAdapter {

    final VideoChatGiftAnimView animView;

    GiftAnimEndListener(VideoChatGiftAnimView animView) {
       this.animView = animView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The state is cleared first because playNextGift only starts a new gift while isAnimating
        // is false.
        VideoChatGiftAnimView.clearPlayState(animView);
        animView.playNextGift();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

    }
}
