/*
 * Keeps the red packet flipping: each time the animation ends without a result, a full 0 to 360
 * degree flip is played again, until the dialog's gotResult is set.
 */
package com.obdario.common.activity;

import android.view.animation.Animation;

class RedPacketAnimationListener implements Animation.AnimationListener {
    final RedPacketShowFragment dialog;

    RedPacketAnimationListener(RedPacketShowFragment dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!dialog.gotResult) {
            dialog.playFlipAnimation(1, 0.0F, 360.0F);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
