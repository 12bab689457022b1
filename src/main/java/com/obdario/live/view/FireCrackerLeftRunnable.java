package com.obdario.live.view;

/**
 * Plays the second sprite on the first left view when its first sprite ends.
 */
class FireCrackerLeftRunnable implements Runnable {
    final FireCrackerStartListener holder;

    FireCrackerLeftRunnable(FireCrackerStartListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FireCrackerGiftFrameLayout.playLeftView1Frames(holder.layout);
    }
}
