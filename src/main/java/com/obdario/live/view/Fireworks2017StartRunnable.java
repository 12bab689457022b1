/*
 * Posted with a 500 ms delay by Fireworks2017GiftFrameLayout.buildNumberAnimator, it shows the
 * year image and starts that image's frames.
 */
package com.obdario.live.view;

class Fireworks2017StartRunnable implements Runnable {
    final Fireworks2017GiftFrameLayout fireworksLayout;

    Fireworks2017StartRunnable(Fireworks2017GiftFrameLayout fireworksLayout) {
        this.fireworksLayout = fireworksLayout;
    }

    @Override
    public void run() {
        Fireworks2017GiftFrameLayout.showYearImage(fireworksLayout);
    }
}
