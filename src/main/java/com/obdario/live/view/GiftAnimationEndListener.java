/*
 * Shows the gift image as soon as its animation starts. When the animation ends with an index of
 * 10 or more, it may show the send-continue icon and then starts a small horizontal drift of the
 * image.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.DeviceUtils;

class GiftAnimationEndListener extends AnimatorListenerAdapter {

    final GiftFrameLayout frame;
    final int index;

    GiftAnimationEndListener(GiftFrameLayout frame, int index) {
        this.frame = frame;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        frame.giftImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        frame.currentGift.getId();
        ImageView view = frame.giftImageView;
        frame.currentGift.getId();
        // Below 10 the end callback has no visible effect; the continue icon additionally needs
        // versionResult to be zero or above.
        if (index >= 10) {
            //动画结束后，重制该view的位置，及属性
            if (frame.versionResult >= 0)
                GiftFrameLayout.showSendContinueIcon(frame);
            // The drift runs from 0 to 5 dp, converted to pixels, over 2.3 seconds;
            // GiftTranslateXListener applies it to the image through this listener's frame.
            ValueAnimator moveAnimator = ValueAnimator.ofFloat(0, DeviceUtils.dpToPx(frame.context, 5));
            moveAnimator.setTarget(frame.giftImageView);
            moveAnimator.setDuration(2300L);
            moveAnimator.addUpdateListener(new GiftTranslateXListener(this));
            moveAnimator.start();
        }
    }
}
