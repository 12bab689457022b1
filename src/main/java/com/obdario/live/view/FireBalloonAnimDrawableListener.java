/*
 * Ties the frame-by-frame image held by fireBalloon to an animator's lifecycle, starting the image
 * animation when the animator starts and stopping it when the animator ends.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;

final class FireBalloonAnimDrawableListener implements Animator.AnimatorListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonAnimDrawableListener(FireBalloonGiftFrameLayout fireBalloonGiftFrameLayout){
        this.layout = fireBalloonGiftFrameLayout;
    }

    /**
     * fireBalloon's drawable must be an AnimationDrawable, or the cast throws.
     */
    @Override
    public void onAnimationStart(Animator animator){
        ((AnimationDrawable)this.layout.fireBalloon.getDrawable()).start();
    }
    @Override
    public void onAnimationEnd(Animator animator){
        ((AnimationDrawable)this.layout.fireBalloon.getDrawable()).stop();
    }
    /**
     * This is left empty because a cancelled animator still calls onAnimationEnd afterwards, and
     * that call stops the drawable.
     */
    @Override
    public void onAnimationCancel(Animator animator)
    {
    }
    @Override
    public  void onAnimationRepeat(Animator animator){

    }
}
