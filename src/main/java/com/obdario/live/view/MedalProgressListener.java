package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

class MedalProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final MedalGiftFrameLayout layout;

    MedalProgressListener(MedalGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The lit medal is revealed on the first frame, not before the animation starts.
        if (layout.lightImage.getVisibility() != View.VISIBLE) {
            layout.lightImage.setVisibility(View.VISIBLE);
        }

        Float value = (Float) valueAnimator.getAnimatedValue();
        // The lit medal fades in as the progress reaches 1.
        layout.lightImage.setAlpha(Math.min(1f, value.floatValue()));
        // From 1.4 upward the gray medal is hidden. Lower values leave its visibility unchanged.
        if (value >= 1.4f) {
            layout.medalImage.setVisibility(View.INVISIBLE);
        }
    }

}
