/*
 * Posted by Fireworks2017GiftFrameLayout.buildNumberAnimator with a 500 ms delay, it starts the
 * second left-bottom fireworks and then the right fireworks on the same layout.
 */
package com.obdario.live.view;

class Fireworks2017ShowRunnable implements Runnable {
    final Fireworks2017GiftFrameLayout fireworksLayout;

    Fireworks2017ShowRunnable(Fireworks2017GiftFrameLayout fireworksLayout) {
        this.fireworksLayout = fireworksLayout;
    }

    @Override
    public void run() {
        Fireworks2017GiftFrameLayout.playLeftBottom2Fireworks(fireworksLayout);
        Fireworks2017GiftFrameLayout.playRightFireworks(fireworksLayout);
    }
}
