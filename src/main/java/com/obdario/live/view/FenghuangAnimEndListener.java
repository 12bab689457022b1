/*
 * When the phoenix animation ends, clears the layout's showing flag, sets the tag of the phoenix
 * view and both granule views to -1, and takes the second root layout out of layout with GONE.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FenghuangAnimEndListener extends AnimatorListenerAdapter {

    final FenghuangGiftFrameLayout layout;

    FenghuangAnimEndListener(FenghuangGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.layout.showing = false;
        this.layout.phoenixView.setTag(Integer.valueOf(-1));
        this.layout.granuleView.setTag(Integer.valueOf(-1));
        this.layout.granuleView2.setTag(Integer.valueOf(-1));
        this.layout.rootLayout2.setVisibility(View.GONE);
    }

}
