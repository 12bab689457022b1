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
        // The progress view is revealed on the first frame, not before the animation starts.
        if (layout.progressView.getVisibility() != View.VISIBLE) {
            layout.progressView.setVisibility(View.VISIBLE);
        }

        Float value = (Float) valueAnimator.getAnimatedValue();
        layout.progressView.setProgress(value.floatValue());
        // From 1.4 upward the icon is hidden. Lower values leave its visibility unchanged.
        if (value >= 1.4f) {
            layout.iconView.setVisibility(View.INVISIBLE);
        }
    }

}
