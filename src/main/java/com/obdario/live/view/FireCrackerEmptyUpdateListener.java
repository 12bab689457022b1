/*
 * An update listener that does nothing on each frame; the layout passed in is neither stored nor
 * used.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

final class FireCrackerEmptyUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    FireCrackerEmptyUpdateListener(FireCrackerGiftFrameLayout fireCrackerGiftFrameLayout){
    }
   @Override
   public void onAnimationUpdate(ValueAnimator animator){

    }
}
