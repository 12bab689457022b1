/*
 * Applies each animated value to the share layout's X and Y scale together, so it scales evenly;
 * the animator must produce Float values, otherwise the cast fails.
 */
package com.obdario.live.Fragment;

import android.animation.ValueAnimator;

class ScaleAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener { final SVideoRoomView room;
    ScaleAnimatorUpdater(SVideoRoomView room) {
        this.room = room;
    }
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        room.shareLayout.setScaleX(value);
        room.shareLayout.setScaleY(value);
    }
}
