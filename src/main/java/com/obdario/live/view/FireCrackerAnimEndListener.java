package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FireCrackerAnimEndListener extends AnimatorListenerAdapter {
    final FireCrackerGiftFrameLayout layout;

    FireCrackerAnimEndListener(FireCrackerGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clears the showing flag and hides rootLayout3 once the animation ends.
        layout.showing = false;
        layout.rootLayout3.setVisibility(View.GONE);
    }
}
