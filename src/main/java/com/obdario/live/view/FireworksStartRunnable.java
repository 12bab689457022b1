/*
 * When run, starts a new thread that executes a DelayedRunnable wrapping this runnable, so that
 * work leaves the calling thread.
 */
package com.obdario.live.view;

class FireworksStartRunnable implements Runnable {

    final Fireworks2017GiftFrameLayout layout;

    FireworksStartRunnable(Fireworks2017GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        new Thread(new DelayedRunnable(this)).start();
    }
}
