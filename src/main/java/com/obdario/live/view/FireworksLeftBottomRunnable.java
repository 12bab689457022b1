package com.obdario.live.view;

/**
 * Starts the left-bottom fireworks.
 */
class FireworksLeftBottomRunnable implements Runnable {
    final Fireworks2017GiftFrameLayout layout;

    FireworksLeftBottomRunnable(Fireworks2017GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        Fireworks2017GiftFrameLayout.playLeftBottomFireworks(layout);
    }
}
