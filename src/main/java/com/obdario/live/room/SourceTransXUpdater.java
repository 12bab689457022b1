/*
 * On each animation frame, the left concern image is made visible if it is not already. Its source
 * X translation is then set to the animator's current Float value.
 */
package com.obdario.live.room;

import android.animation.ValueAnimator;
import android.view.View;

class SourceTransXUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LiveRoomFragment fragment;

    SourceTransXUpdater(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.fragment.concernImageLeft.getVisibility() != View.VISIBLE) {
            this.fragment.concernImageLeft.setVisibility(View.VISIBLE);
        }
        // The cast requires a float-valued animator; any other value type throws
        // ClassCastException here.
        float value = (Float) valueAnimator.getAnimatedValue();
        this.fragment.concernImageLeft.setSourceTransX(value);
    }
}
