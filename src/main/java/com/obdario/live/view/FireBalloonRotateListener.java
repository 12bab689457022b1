/*
 * Lifts the balloon box to each animated height and tilts it, easing the angle from
 * nicknameTextSize degrees at cloudHeight down to zero at target.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.tools.AppLogs;

class FireBalloonRotateListener implements ValueAnimator.AnimatorUpdateListener{
    final FireBalloonGiftFrameLayout layout;
    final int target;

    FireBalloonRotateListener(FireBalloonGiftFrameLayout layout, int target) {
        this.layout = layout;
        this.target = target;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        AppLogs.printLog(5, "lihua", "now value1:" + value);
        layout.fireBalloonBox.setTranslationY(value);
        float totalHerght = Math.abs(layout.cloudHeight - target);
        float nowHeight = Math.abs(value - layout.cloudHeight);
        // Example: cloudHeight 100, target 400 and value 250 give a 0.5 ratio, so with
        // nicknameTextSize 10 the box turns 5 degrees.
        float degree = layout.nicknameTextSize - (nowHeight / totalHerght) * layout.nicknameTextSize;
        layout.fireBalloonBox.setRotation( degree);
    }
}
