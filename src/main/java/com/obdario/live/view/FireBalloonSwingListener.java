/*
 * Moves the balloon box from fromY toward toY and, as the covered share of that distance grows,
 * tilts it toward minus subtitleTextSize degrees, shrinks it toward 70% and fades it out.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

import com.obdario.control.tools.AppLogs;

class FireBalloonSwingListener implements ValueAnimator.AnimatorUpdateListener{
    final FireBalloonGiftFrameLayout layout;
    final int fromY;
    final int toY;

    FireBalloonSwingListener(FireBalloonGiftFrameLayout layout, int fromY, int toY) {
        this.layout = layout;
        this.fromY = fromY;
        this.toY = toY;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        AppLogs.printLog(5, "lihua", "now value3:" + value);
        layout.fireBalloonBox.setTranslationY(value);
        float totalHerght = Math.abs(fromY - toY);
        float nowHeight = Math.abs(value - fromY);
        float degree = -(nowHeight / totalHerght) * layout.subtitleTextSize;
        // Example: fromY 0, toY 200 and value 100 give a 0.5 share, so scale 0.85, alpha 0.5 and
        // half of minus subtitleTextSize as the tilt.
        float scale = (float) ((totalHerght - nowHeight * 0.3) / totalHerght);
        layout.fireBalloonBox.setScaleX(scale);
        layout.fireBalloonBox.setScaleY(scale);
        float alpha = ((totalHerght - nowHeight) / totalHerght);
        layout.fireBalloonBox.setAlpha(alpha);
        layout.fireBalloonBox.setRotation(degree);
    }
}
