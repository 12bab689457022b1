/*
 * Changes the layout height of the fireView in a RocketGiftFrameLayout to each animated value,
 * making the view visible on the first update.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class RocketGiftHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final RocketGiftFrameLayout rocketLayout;

    RocketGiftHeightListener(RocketGiftFrameLayout rocketLayout) {
        this.rocketLayout = rocketLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Visibility is checked first, so later frames skip a redundant call.
        if(this.rocketLayout.fireView.getVisibility()!=View.VISIBLE){
            this.rocketLayout.fireView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rocketLayout.fireView.getLayoutParams();
        // The cast unboxes an Integer, so the driving animator must produce ints, as
        // ValueAnimator.ofInt does; Float values would throw ClassCastException.
        params.height = (int) animation.getAnimatedValue();
        this.rocketLayout.fireView.setLayoutParams(params);
    }
}
