/*
 * When the animation it listens to ends, removes both call hint views from layout, first clearing
 * any animation still attached to the top hint.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final NewChatActivity activity;

    HideAnimationListener(NewChatActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.callHintBottom.setVisibility(View.GONE);
        activity.callHintTop.clearAnimation();
        activity.callHintTop.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
