/*
 * Makes the car image visible when run; once it runs, CarSlideListener stops reloading the frame
 * regions on later updates.
 */
package com.obdario.live.view;

import android.view.View;

class EnterFrameShowRunnable implements Runnable {

    final CarSlideListener owner;

    EnterFrameShowRunnable(CarSlideListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.layout.carImage.setVisibility(View.VISIBLE);
    }
}
