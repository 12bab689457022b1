/*
 * When the animation ends, clears the layout's showing flag and sets the common gift layout to
 * GONE, so it is hidden and takes no space.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnEndListener extends AnimatorListenerAdapter {

    final CommonGiftFrameLayout layout;

    HideOnEndListener(CommonGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.layout.showing = false;
        this.layout.commonGiftLayout.setVisibility(View.GONE);
    }
}
