/*
 * Moves cloudsBox1 and cloud1 vertically by the same Float frame value, logging each value on
 * every frame.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.tools.AppLogs;

final class FireBalloonCloudYListener implements ValueAnimator.AnimatorUpdateListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonCloudYListener(FireBalloonGiftFrameLayout fireBalloonGiftFrameLayout){
        this.layout = fireBalloonGiftFrameLayout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator){
        Float f1 = (Float)animator.getAnimatedValue();
        // The log is written at level 5 under the tag tester, once per animation tick.
        AppLogs.printLog(5,"tester", "now value cloud1:"+f1.floatValue());
        // The box and the cloud get the same offset, so they move as one.
        this.layout.cloudsBox1.setTranslationY(f1.floatValue());
        this.layout.cloud1.setTranslationY(f1.floatValue());

    }

}
