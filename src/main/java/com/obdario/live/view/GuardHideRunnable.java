package com.obdario.live.view;

class GuardHideRunnable implements Runnable {
    final GuardGiftFrameLayout owner;

    GuardHideRunnable(GuardGiftFrameLayout guardGiftFrameLayout) {
        this.owner = guardGiftFrameLayout;
    }

    /**
     * Plays the star frames of the layout given at construction.
     */
    @Override
    public void run() {
        GuardGiftFrameLayout.playXing(this.owner);
    }
}
