package com.obdario.live.view;

class GuardShowRunnable implements Runnable {
    final GuardGiftFrameLayout owner;

    GuardShowRunnable(GuardGiftFrameLayout guardGiftFrameLayout) {
        this.owner = guardGiftFrameLayout;
    }

    /**
     * Shows the light beams of the layout given at construction.
     */
    @Override
    public void run() {
        GuardGiftFrameLayout.showLightBeams(this.owner);
    }
}
