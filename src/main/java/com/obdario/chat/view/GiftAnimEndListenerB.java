/*
 * When the animator this listener is attached to ends, it clears the play state of the given gift
 * view and then calls playNextGift on that same view.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimEndListenerB extends AnimatorListenerAdapter {

    final VideoChatGiftAnimView view;

    GiftAnimEndListenerB(VideoChatGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The state is cleared before playNextGift is called on the same view.
        VideoChatGiftAnimView.clearPlayState(view);
        view.playNextGift();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
