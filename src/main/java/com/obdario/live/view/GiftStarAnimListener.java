/*
 * Shows giftStarsView when its animator starts. When the animator ends, it uses the value given at
 * construction to decide whether to start the stars animation or hide both star views.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GiftStarAnimListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;

    GiftStarAnimListener(GiftFrameLayout giftFrameLayout,int v) {
        this.layout = giftFrameLayout;
        value = v;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Nothing happens at the end unless the layout's versionResult is 0 or more.
        if(this.layout.versionResult >= 0){

            // A value of 188 or more starts starsAnim on starsView. A value from 10 to 187 hides
            // starsView and stars2View, and a value below 10 leaves them alone. For example, 200
            // starts the animation, 50 hides the views and 5 changes nothing.
            if(value >= 188){
                this.layout.starsAnim(this.layout.starsView);
            }else if(value >= 10 && value <= 187){
                this.layout.starsView.setVisibility(View.INVISIBLE);
                this.layout.stars2View.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.layout.giftStarsView.setVisibility(View.VISIBLE);
    }
    final int value;
}
