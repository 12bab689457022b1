/*
 * Moves the GuardGiftFrameLayout bubble image vertically to each animated value. The animator must
 * produce Float values, or the cast fails.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GuardGiftTranslateListener implements ValueAnimator.AnimatorUpdateListener {

        final GuardGiftFrameLayout layout;
        GuardGiftTranslateListener(GuardGiftFrameLayout layout){
            this.layout = layout;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            layout.bubbleImage.setTranslationY((Float) animation.getAnimatedValue());
        }
    }
