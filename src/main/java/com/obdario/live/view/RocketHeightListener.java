/*
 * Grows the fire view of a RocketGiftFrameLayout frame by frame. Each update makes the view
 * visible if needed and sets its height in pixels to the animated value.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class RocketHeightListener implements ValueAnimator.AnimatorUpdateListener{
    final RocketGiftFrameLayout layout;

    RocketHeightListener(RocketGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (layout.fireView.getVisibility() != View.VISIBLE)
            layout.fireView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.fireView.getLayoutParams();
        // Needs an int-valued animator; a float animator would fail this cast.
        lp.height = (int) animation.getAnimatedValue();
        layout.fireView.setLayoutParams(lp);
    }
}
