/*
 * On each animation frame, the right concern image is shown if hidden. Its source X translation is
 * then set to the animator's current Float value.
 */
package com.obdario.live.room;

import android.animation.ValueAnimator;
import android.view.View;

class SourceTransXUpdaterRight implements ValueAnimator.AnimatorUpdateListener {

    final LiveRoomFragment fragment;

    SourceTransXUpdaterRight(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.fragment.concernImageRight.getVisibility() != View.VISIBLE) {
            this.fragment.concernImageRight.setVisibility(View.VISIBLE);
        }
        // The cast requires a float-valued animator; any other value type throws
        // ClassCastException here.
        float value = (Float) valueAnimator.getAnimatedValue();
        this.fragment.concernImageRight.setSourceTransX(value);
    }
}
