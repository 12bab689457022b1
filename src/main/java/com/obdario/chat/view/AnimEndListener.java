/*
 * After a gift animation ends, posts AnimEndRunnable on the car-gift layout with a 500 ms delay;
 * that runnable clears the view's play state and plays the next gift.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.CarGiftFrameLayout;

class AnimEndListener extends AnimatorListenerAdapter {
    final VideoChatGiftAnimView animView;
    final CarGiftFrameLayout layout;

    AnimEndListener(VideoChatGiftAnimView animView, CarGiftFrameLayout layout) {
        this.animView = animView;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // postDelayed runs the runnable later on the layout's UI thread.
        this.layout.postDelayed(new AnimEndRunnable(this), 500L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
