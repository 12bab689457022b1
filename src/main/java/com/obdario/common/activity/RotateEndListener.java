/*
 * Chains the red packet's spin: when a rotation ends and the activity's opened flag is still
 * false, it calls startFlipAnimation(1, 0, 360); once opened is true, the end is ignored.
 */
package com.obdario.common.activity;

import android.view.animation.Animation;

class RotateEndListener implements Animation.AnimationListener {
    final SystemRedPacketShowActyivity activity;

    RotateEndListener(SystemRedPacketShowActyivity systemRedPacketShowActyivity) {
        this.activity = systemRedPacketShowActyivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (!this.activity.opened) {
            this.activity.startFlipAnimation(1, 0.0f, 360.0f);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
