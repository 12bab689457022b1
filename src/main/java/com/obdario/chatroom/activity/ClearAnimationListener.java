/*
 * Runs when the edit panel's slide-in animation, started by PopupDismissListener, ends. It clears
 * the finished animation from the panel and asks the activity to scroll the message list to the
 * bottom.
 */
package com.obdario.chatroom.activity;

import android.view.animation.Animation;

import com.obdario.common.util.AnimationListenerAdapter;

class ClearAnimationListener extends AnimationListenerAdapter {
    final PopupDismissListener listener;

    ClearAnimationListener(PopupDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.listener.activity.editTextPanel.clearAnimation();
        this.listener.activity.scrollToBottomDelayed(true);
    }
}
