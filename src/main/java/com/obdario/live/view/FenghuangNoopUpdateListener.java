/*
 * Takes a phoenix layout but keeps no reference to it, and its per-frame callback changes nothing.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class FenghuangNoopUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    FenghuangNoopUpdateListener(FenghuangGiftFrameLayout layout) {
        super();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 空实现
    }

}
