/*
 * Per-frame callback that moves the second clouds box and the second cloud vertically by the same
 * animated offset, so they stay aligned, and logs each value at level 5.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.tools.AppLogs;

class FireBalloonCloudListener implements ValueAnimator.AnimatorUpdateListener {


    final FireBalloonGiftFrameLayout layout;

    FireBalloonCloudListener(FireBalloonGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = (Float) valueAnimator.getAnimatedValue();
        AppLogs.printLog(5, "Taylor", "now value cloud1:" + val);
        layout.cloudsBox2.setTranslationY(val);
        layout.cloud2.setTranslationY(val);
    }

}
