/*
 * Moves fireBalloonBox vertically by each Float frame value and logs the value. It also works out
 * how far the balloon has travelled within the span between the two bounds given by its creator.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.tools.AppLogs;

final class FireBalloonTranslateListener implements ValueAnimator.AnimatorUpdateListener{
    final FireBalloonGiftFrameLayout layout;

    FireBalloonTranslateListener(FireBalloonGiftFrameLayout fireBalloonGiftFrameLayout, int starValue, int endValue){
        this.layout = fireBalloonGiftFrameLayout;
        // These are the start and end of the vertical travel, given in pixels like the frame
        // values.
        this.startValue = starValue;
        this.endValue = endValue;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator){
        Float f1 = (Float)animator.getAnimatedValue();
        AppLogs.printLog(5,"tester", "now value2:"+f1.floatValue());
        this.layout.fireBalloonBox.setTranslationY(f1.floatValue());
        // dd1 is the full span and dd2 the distance covered so far. For example, start 800, end
        // 200 and value 500 give 600 and 300.
        float dd1 = Math.abs(startValue - endValue);
        float dd2 = Math.abs(f1.floatValue() - startValue);

    }
    private final int startValue;
    private final int endValue;
}
