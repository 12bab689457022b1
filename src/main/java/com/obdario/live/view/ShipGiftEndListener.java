/*
 * On animation end, clears the ship layout's showing flag and sets both the ship root and the ship
 * view to GONE.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShipGiftEndListener extends AnimatorListenerAdapter {

    final ShipGiftFrameLayout layout;

    ShipGiftEndListener(ShipGiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.showing = false;
        layout.shipRoot.setVisibility(View.GONE);
        layout.shipView.setVisibility(View.GONE);
    }
}
