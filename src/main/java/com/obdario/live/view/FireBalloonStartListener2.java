/*
 * When the animator starts, makes the second cloud group visible.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.view.View;

final class FireBalloonStartListener2 implements Animator.AnimatorListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonStartListener2(FireBalloonGiftFrameLayout fireBalloonGiftFrameLayout){
        this.layout = fireBalloonGiftFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animator){
        // cloudsBox2 and cloud2 are shown together at the moment the animation begins, both at
        // 0.92 alpha, so they appear slightly see-through.
        this.layout.cloudsBox2.setVisibility(View.VISIBLE);
        this.layout.cloud2.setVisibility(View.VISIBLE);
        this.layout.cloudsBox2.setAlpha(0.92f);
        this.layout.cloud2.setAlpha(0.92f);
    }
    @Override
    public void onAnimationEnd(Animator animator){

    }
    @Override
    public  void onAnimationRepeat(Animator animator){

    }
    @Override
    public void onAnimationCancel(Animator animator)
    {
    }
}
