/*
 * Calls SVideoRoomView.startPulseAnimation for the same view each time a scale animation run
 * finishes, after the adapter's own end handling.
 */
package com.obdario.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScaleAnimatorEndListener extends AnimatorListenerAdapter {
    final SVideoRoomView view;

    ScaleAnimatorEndListener(SVideoRoomView roomView) {
        view = roomView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        SVideoRoomView.startPulseAnimation(view);
    }
}
