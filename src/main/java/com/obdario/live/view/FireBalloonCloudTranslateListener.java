/*
 * Moves the first cloud box and the first cloud together by the same animated vertical offset on
 * every frame, logging each value first. Because both views take one shared value, they keep their
 * relative position.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.tools.AppLogs;

class FireBalloonCloudTranslateListener implements ValueAnimator.AnimatorUpdateListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonCloudTranslateListener(FireBalloonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        AppLogs.printLog(5, "lihua", "now value cloud1:" + value);
        layout.cloudsBox1.setTranslationY(value);
        layout.cloud1.setTranslationY(value);
    }
}
