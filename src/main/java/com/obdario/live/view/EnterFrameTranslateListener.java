/*
 * Moves the EnterFrameLayout car image vertically to each animated value. The animator must
 * produce Float values, or the cast fails.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class EnterFrameTranslateListener implements ValueAnimator.AnimatorUpdateListener {

        final EnterFrameLayout layout;
        EnterFrameTranslateListener(EnterFrameLayout layout){
            this.layout = layout;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            layout.carImage.setTranslationY((Float) animation.getAnimatedValue());
        }
    }
