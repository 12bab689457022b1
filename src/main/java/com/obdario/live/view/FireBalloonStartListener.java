/*
 * When the rise begins, puts the balloon box pivot at the centre of the cloud size and gives the
 * box its starting tilt of nicknameTextSize degrees.
 */
package com.obdario.live.view;

import android.animation.Animator;

class FireBalloonStartListener implements Animator.AnimatorListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonStartListener(FireBalloonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Rotations set later by FireBalloonRotateListener and FireBalloonSwingListener on this
        // box turn about this pivot.
        layout.fireBalloonBox.setPivotX(layout.cloudWidth / 2);
        layout.fireBalloonBox.setPivotY(layout.cloudHeight / 2);
        //设置初始角度
        layout.fireBalloonBox.setRotation(layout.nicknameTextSize);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
