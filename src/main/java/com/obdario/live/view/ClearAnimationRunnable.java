/*
 * When run, clears any view animation on the starImage of the layout that the given
 * MeteorAlphaUpdateListener holds.
 */
package com.obdario.live.view;

class ClearAnimationRunnable implements Runnable {
    final MeteorAlphaUpdateListener holder;

    ClearAnimationRunnable(MeteorAlphaUpdateListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.layout.starImage.clearAnimation();
    }
}
