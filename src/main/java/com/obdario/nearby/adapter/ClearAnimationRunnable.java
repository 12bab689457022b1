/*
 * Runnable that clears any animation on the ImageView it was built with; the accost listener
 * passes it to ImageEffects.loadFrames.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.ImageView;

class ClearAnimationRunnable implements Runnable {
    final View view;

    ClearAnimationRunnable(AccostClickListener2 accostClickListener2, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        ((ImageView) view).clearAnimation();
    }
}
