/*
 * When the fade-out animation ends, removes from layout the gift image view (after clearing its
 * animation), the animated image and the face layout.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.view.animation.Animation;

class ImageFadeOutListener implements Animation.AnimationListener {
    final NewChatActivity activity;

    ImageFadeOutListener(NewChatActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.giftImageView.setVisibility(View.GONE);
        activity.giftImageView.clearAnimation();
        activity.animImage.setVisibility(View.GONE);
        activity.faceLayout.setVisibility(View.GONE);

    }

    public void onAnimationRepeat(Animation animation) {
    }
}
