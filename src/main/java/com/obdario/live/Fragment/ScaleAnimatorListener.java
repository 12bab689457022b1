/*
 * Copies each animated value onto shareLayout's X and Y scale together, so the layout scales
 * uniformly; the animator must produce Float values or the cast fails.
 */
package com.obdario.live.Fragment;

import android.animation.ValueAnimator;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SVideoRoomView view;

    ScaleAnimatorListener(SVideoRoomView roomView) {
        view = roomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        view.shareLayout.setScaleX(f);
        view.shareLayout.setScaleY(f);
    }
}
