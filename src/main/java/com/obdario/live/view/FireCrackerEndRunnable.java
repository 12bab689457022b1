/*
 * Calls the owning layout's static clearCrackerImages, reached through the end adapter that posted
 * this runnable one second after the animation ended.
 */
package com.obdario.live.view;

class FireCrackerEndRunnable implements Runnable {
    final FireCrackerEndAdapter owner;

    FireCrackerEndRunnable(FireCrackerEndAdapter fireCrackerEndAdapter) {
        this.owner = fireCrackerEndAdapter;
    }

    @Override
    public void run() {
        FireCrackerGiftFrameLayout.clearCrackerImages(this.owner.owner);
    }
}
