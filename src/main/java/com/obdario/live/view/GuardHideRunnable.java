package com.obdario.live.view;

class GuardHideRunnable implements Runnable {
    final GuardGiftFrameLayout owner;

    GuardHideRunnable(GuardGiftFrameLayout guardGiftFrameLayout) {
        this.owner = guardGiftFrameLayout;
    }

    /**
     * Delegates to GuardGiftFrameLayout.access$7500 for the layout given at construction.
     */
    @Override
    public void run() {
        GuardGiftFrameLayout.access$7500(this.owner);
    }
}
